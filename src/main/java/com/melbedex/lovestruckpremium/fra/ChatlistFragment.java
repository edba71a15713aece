package com.melbedex.lovestruckpremium.fra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.ChatDetailActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.zensatia.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class ChatlistFragment extends Fragment implements OnActivityInteractionListener {
    View mRootView;
    int dataPage = 1;
    private boolean isShow = false;
    private boolean loading = false;
    RecyclerView rv_list;
    ChatlistResponse responseData;
    BaseQuickAdapter mAdapter;
    TextView tv_chattab1, tv_chattab2;
    private Timer timer;
    private TimerTask timerTask;//倒计时
    private long first_date_timestamp = -1;
    private boolean isFirst = true;//第一次进入页面
    String emptyMsg;

    private LinearLayout ll_pay, ll_pay_event;
    private TextView tv_tickets, tv_events;

    private View headerView;
    private ProgressBar progressbar;
    private TextView matchMakerContent, matchMakerTime;

    @Override
    public boolean isDataComplete() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRefresh() {
        if (mRootView != null && !isFirst) {
            initTab();
        }
    }

    @Override
    public void onHeadIconChanged() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_chatlist, container, false);
            ll_pay = mRootView.findViewById(R.id.ll_pay);
            tv_tickets = mRootView.findViewById(R.id.tv_tickets);
            ll_pay_event = mRootView.findViewById(R.id.ll_pay_event);
            tv_events = mRootView.findViewById(R.id.tv_event);
            rv_list = mRootView.findViewById(R.id.rv_date_list);
            progressbar = mRootView.findViewById(R.id.progressbar);

            ll_pay.setOnClickListener(v -> JumpUtil.jumpCreditsPay(getActivity()));
            ll_pay_event.setOnClickListener(v -> JumpUtil.jumpEventsPay(getActivity()));

            initTab();
        }
        return mRootView;
    }

    private void initTab() {
        timer = new Timer();
        tv_chattab1 = mRootView.findViewById(R.id.tv_chattab1);
        tv_chattab2 = mRootView.findViewById(R.id.tv_chattab2);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_chat_list_matchmaker, null, false);

        matchMakerContent = headerView.findViewById(R.id.tv_content);
        matchMakerTime = headerView.findViewById(R.id.tv_time);

        headerView.setOnClickListener(v -> ChatDetailActivity.startChatDetailActivity(getActivity(), "", "", -1));

        tv_chattab1.setOnClickListener(v -> {
            initTab(1);
        });

        tv_chattab2.setOnClickListener(v -> {
            initTab(2);
        });

        initTab(1);
    }

    private void startTime() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                    } catch (Exception e) {//界面销毁，getActivity()可能为空
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    private void initTab(int tab) {
        tv_chattab1.setEnabled(tab != 1);
        tv_chattab2.setEnabled(tab != 2);
        setClickable(false);
        initData(tab);
    }

    private void setClickable(boolean clickable) {
        tv_chattab1.setClickable(clickable);
        tv_chattab2.setClickable(clickable);
    }

    private void initData(int tab) {
        initData(tab, false);
    }

    private void initData(int tab, boolean loadMore) {
        DialogUtil.showActivityLoading((AppCompatActivity) getActivity(), true);
        String access_token = HomeActivity.accessToken;
        Call<ChatlistResponse> call = ServerUtil.apiMelbedexCom().getChatlist(access_token, "");
        call.enqueue(new BaseCallback<ChatlistResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showActivityLoading((AppCompatActivity) getActivity(), false);
                setClickable(true);
                loading = true;
                isFirst = false;

            }

            @Override
            public void onResponse(Call<ChatlistResponse> call, Response<ChatlistResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    responseData = response.body();
                    dataPage++;
                    List<ChatlistResponse.ChatContact> data = response.body().getData(tab);

                    if (loadMore) {
                        if (data == null || data.size() == 0) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    setData(tab, data, loadMore);

                    setMatchMaker();
                }
            }
        });
    }

    /**
     * header:Matchmaker
     */
    private void setMatchMaker() {
        LinearLayout linear = mRootView.findViewById(R.id.ll_matchmaker);
        ImageView iv_head = mRootView.findViewById(R.id.iv_head);
        TextView content = mRootView.findViewById(R.id.tv_content);
        TextView time = mRootView.findViewById(R.id.tv_time);
        List<ChatlistResponse.ChatContact> employeeArr = responseData.getEmployee_contacts();
        if (employeeArr != null && employeeArr.size() > 0) {
            linear.setVisibility(View.GONE);
            ChatlistResponse.ChatContact employee = employeeArr.get(0);
            content.setText(employee.getMsg());

            matchMakerContent.setText(employee.getMsg());
            if (employee.getSent_time() > 0) {
                time.setText(DateUtil.getStringDateShort(employee.getSent_time()));
                matchMakerTime.setText(DateUtil.DateChatListformatTime(getActivity(), employee.getSent_time() * 1000));
            }
        } else {
            linear.setVisibility(View.GONE);
        }
        linear.setOnClickListener(v -> {
            jumpDetail(getString(R.string.matchmaker));
        });

        if (DataCenter.getInstance().getMe().getIs_verified() == 1) {
            tv_tickets.setText(ProfileUtil.getCreditsBalance());
            ll_pay.setVisibility(View.VISIBLE);
        } else {
            ll_pay.setVisibility(View.GONE);
        }

        if (HomeActivity.events == 1) {
            tv_events.setText("" + DataCenter.getInstance().getMe().getEvent_tickets());
            ll_pay_event.setVisibility(View.VISIBLE);
        } else {
            ll_pay_event.setVisibility(View.GONE);
        }
    }

    public void jumpDetail(String firstName) {
        jumpDetail(firstName, "");
    }

    public void jumpDetail(String firstName, String clientId) {
        ChatDetailActivity.startChatDetailActivity(getActivity(), firstName, clientId, 1);
    }

    private void setData(int tab, List<ChatlistResponse.ChatContact> data, boolean loadMore) {
        mAdapter = new LoadMoreQuickAdapter<ChatlistResponse.ChatContact>(R.layout.item_chatlist, data) {
            @Override
            protected void convert(BaseViewHolder helper, ChatlistResponse.ChatContact item) {
                ChatlistResponse.User user = item.getTarget();
                long left_time = (item.getFirst_date_timestamp() * 1000 + 3 * 24 * 60 * 60 * 1000) - System.currentTimeMillis();
                if (left_time > 3 * 24 * 60 * 60 * 1000 && item.intro != null && item.intro.source_intro_status_id >= 1 && item.intro.target_intro_status_id >= 1) {
                    helper.itemView.setBackgroundColor(Color.parseColor("#4dFBF07F"));
                } else if (item.intro != null && item.intro.source_intro_status_id == 0 && item.intro.target_intro_status_id >= 2) {
                    helper.itemView.setBackgroundColor(Color.parseColor("#4dFBF07F"));
                } else {
                    helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                if (user != null) {//对方基本信息
                    helper.setText(R.id.tv_name, user.getFirst_name());
                    ImageView iv_icon = helper.getView(R.id.iv_head);
                    Glide.with(MyApplication.get()).load(user.getPhoto_url()).into(iv_icon);
                }
                helper.setText(R.id.tv_content, item.getMsg());

                if (item.getFirst_date_timestamp() > 0) {//倒计时
                    TextView tv_state = helper.getView(R.id.tv_state);
                    if (!TextUtils.isEmpty(item.getLabel())) {
                        if (item.getLabel().contains("[left_time]")) {//倒计时
                            item.setTime_left(item.getTime_left() - 1);
                            String ft_survival_time = DateUtil.getStringHMS(item.getTime_left());
                            String label = item.label.replace("[left_time]", "%s");
                            tv_state.setText(String.format(label, ft_survival_time));
                        } else {
                            tv_state.setText(item.getLabel());
                        }
                        if (!TextUtils.isEmpty(item.getLabel_color())) {
                            tv_state.setTextColor(Color.parseColor(item.getLabel_color()));
                        }
                    }
                } else {
                    helper.getView(R.id.tv_state).setVisibility(View.GONE);
                }

                if (item.getSent_time() > 0) {//最后发送/收到聊天信息时间
                    helper.setText(R.id.tv_time, DateUtil.DateChatListformatTime(getActivity(), item.getSent_time() * 1000));
                    helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_time).setVisibility(View.GONE);
                }

                if (item.getUnread_count() > 0) {
                    if (item.getUnread_count() > 99) {
                        helper.setText(R.id.unread, "99+");
                    } else {
                        helper.setText(R.id.unread, item.getUnread_count() + "");
                    }
                    helper.getView(R.id.unread).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.unread).setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChatlistResponse.ChatContact chatItem = data.get(position);
            ChatlistResponse.User user = chatItem.getTarget();
            if (user != null) {
                long left_time = System.currentTimeMillis() - chatItem.getFirst_date_timestamp() * 1000;
                if (chatItem.isCan_chat()) {
                    jumpDetail(user.getFirst_name(), chatItem.getTarget_client_id());
                } else {
                    if (chatItem.getFirst_date_timestamp() <= 0 || left_time <= 1 * 60 * 60 * 1000) {
                        jumpDetail(user.getFirst_name(), chatItem.getTarget_client_id());
                    } else {
                        jumpDetail(user.getFirst_name(), chatItem.getTarget_client_id());
                        if (chatItem.getUnread_count() > 0) {
                            chatItem.setUnread_count(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                jumpDetail("", chatItem.getTarget_client_id());
            }
        });
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter.removeAllHeaderView();
        headerView.getParent();
        rv_list.setAdapter(mAdapter);
        List<ChatlistResponse.ChatContact> employeeArr = responseData.getEmployee_contacts();
        if ((data == null || data.size() == 0) && (employeeArr == null || employeeArr.size() == 0)) {
            setEmptyView();
        } else {
            startTime();
        }
    }

    private void setEmptyView() {
        View emptyview = LayoutInflater.from(MyApplication.get()).inflate(R.layout.layout_empty, rv_list, false);
        TextView tv_empty = emptyview.findViewById(R.id.tv_empty);
        tv_empty.setText(R.string.empty_chat);
        mAdapter.setEmptyView(emptyview);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isShow && loading) {
                isShow = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("sda", "onActivityResult:" + resultCode);
        if (resultCode == 2) {
            initTab();
        }
    }
}
