package com.melbedex.lovestruckpremium.fra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.PageHelper.DetailPageHelper;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.jpush.JPushReceiver;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.GetVenue;
import com.melbedex.lovestruckpremium.server.response.MatchesResponse;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.CommonUtil;
import com.melbedex.lovestruckpremium.util.DateActionsUtil;
import com.melbedex.lovestruckpremium.util.DateEventUtil;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.melbedex.lovestruckpremium.v4.Utils;
import com.zensatia.R;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MatchFragment extends Fragment implements OnActivityInteractionListener {
    public static final int AVAI = 1;
    public static final int DECL = -1;
    public static final int WANT = 3;
    public static final int WANT_B = 4;
    private DetailPageHelper detailPageHelper;
    private View mRootView;
    private RecyclerView rv_list;
    private View ll_match_availist;
    private View ll_match_avaiempty;
    private TextView tv_datetype1;
    private TextView tv_dateunread1;
    private TextView tv_datetype2;
    private TextView tv_dateunread2;
    private TextView tv_datetype3;
    private TextView tv_dateunread3;
    private RelativeLayout rl_datetype1;
    private RelativeLayout rl_datetype2;
    private RelativeLayout rl_datetype3;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnFragmentInteractionListener mListener;
    private ImageView titlebar_headicon;
    private BaseQuickAdapter mAdapter;
    String emptyMsg;
    BaseQuickAdapter avaiAdapter;
    BaseQuickAdapter declAdapter;
    int dataPage = 1;
    List<Match> avaiDate = new ArrayList<>();
    List<Match> decldDate = new ArrayList<>();
    List<Match> wantDate = new ArrayList<>();
    public List<Match> currentData;
    int venueId;
    public int currentType = AVAI;
    Match confirmMatch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_match, container, false);

            initView();
            checkAction();
        }
        return mRootView;
    }

    public void checkVerify() {
        if(mRootView == null) {
            return;
        }
        Client me = DataCenter.getInstance().getMe();
        if(me != null && me.getMembership_level_id() <= 0) {
            mRootView.findViewById(R.id.match_empty).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.empty_suggest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new BaseEvent<>(3));
                }
            });
        } else {
            mRootView.findViewById(R.id.match_empty).setVisibility(View.GONE);
        }
    }


    private void checkAction() {
        // open the tab requested by a push notification, if any
        if(JPushReceiver.PAGE_ID > 0) {
            switch(JPushReceiver.PAGE_ID) {

                default:
                    initTab(AVAI);
                    break;
                case 12:
                    initTab(DECL);
                    break;
                case 13:
                case 17:
                case 18:
                    initTab(WANT);
                    break;
            }

        } else {
            initTab(AVAI);
        }
    }

    private void initData(int type) {
        initData(type, false);
    }

    private void setData(int type, List<Match> data, boolean isLoadMore) {
        if (data == null) {
            data = new ArrayList<>();
        }
        int filterType = 0;
        switch(type) {
            case WANT:
                filterType = WANT;
                currentData = wantDate;
                break;
            case AVAI:
                currentData = avaiDate;
                break;
            case DECL:
                // skipped matches use the decline layout with second-chance actions
                filterType = AVAI;
                currentData = decldDate;
                break;
        }

        if(filterType == AVAI || filterType == WANT) {
            ll_match_availist.setVisibility(View.GONE);

            rv_list.setVisibility(View.VISIBLE);

            if (isLoadMore && mAdapter != null) {
                if (data != null && data.size() > 0) {
                    mAdapter.addData(data);
                }
            } else {
                currentData.clear();
                currentData.addAll(data);
                setView(filterType);

                checkScrollPosition(data);
            }
        }

        if(filterType == 0) {
            if (isLoadMore) {
                if(ProfileUtil.isBasicMembership() && mAdapter != null) {
                    ll_match_availist.setVisibility(View.GONE);

                    rv_list.setVisibility(View.VISIBLE);

                    mAdapter.addData(data);
                    return;
                }
                currentData.addAll(data);
            }
            else {
                currentData.clear();
                currentData.addAll(data);
            }

            setView(WANT_B);
            ll_match_availist.setVisibility(View.GONE);

            rv_list.setVisibility(View.VISIBLE);
        }

    }

    private void checkScrollPosition(List<Match> data) {
        if(JPushReceiver.ACTION_ID > 0 && JPushReceiver.PAGE_ID > 0) {
            if ((currentType == AVAI && JPushReceiver.PAGE_ID == 11) || (currentType == DECL && JPushReceiver.PAGE_ID == 12)) {
                for(Match match : data) {
                    if(match.getTarget_user_id() == JPushReceiver.ACTION_ID) {
                        final int position = data.indexOf(match);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rv_list.smoothScrollToPosition(position);
                            }
                        }, 2000);
                        break;
                    }
                }
                JPushReceiver.ACTION_ID = 0;
                JPushReceiver.PAGE_ID = 0;
            }
        }
    }

    private void declDate(final Match date) {
        DateRequestUtil.decline((HomeActivity)getActivity(), date.getClient_intro_id(), new DateRequestUtil.DateRequestInterface() {
            @Override
            public void afterResponse(Response<DateActionResponse> response) {
                DateUtil.checkActionDateResponse(getActivity(), response.body(), date);

                currentData.remove(date);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void requestDate(final Match match) {
        DateRequestUtil.requestDate((HomeActivity)getActivity(), match.getClient_intro_id(), new DateRequestUtil.DateRequestInterface() {
            @Override
            public void afterResponse(Response<DateActionResponse> response) {
                DateUtil.checkActionDateResponse(getActivity(), response.body(), match);
                match.setSource_user_intro_status_id(1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void calendarDate(final Match match) {
        DateRequestUtil.calendarTap((HomeActivity) getActivity(), match.getClient_intro_id(), new DateRequestUtil.DateRequestInterface() {
            @Override
            public void afterResponse(Response<DateActionResponse> response) {
                DateUtil.checkActionDateResponse(getActivity(), response.body(), match);
                currentData.remove(match);
                mAdapter.notifyDataSetChanged();
                showTimeDialog();
            }
        });
    }

    private void confirmDate(final Match match, String time, Venue venue) {
        DateRequestUtil.confirmTime((HomeActivity)getActivity(), match.getClient_intro_id(), time, venue, new DateRequestUtil.DateRequestInterface() {
            @Override
            public void afterResponse(Response<DateActionResponse> response) {
                DateUtil.checkActionDateResponse(getActivity(), response.body(), match, new Runnable() {
                    @Override
                    public void run() {
                        DateActionsUtil.showDateTime((HomeActivity) getActivity(), new DateActionsUtil.DateActionListener() {
                            @Override
                            public void onTime(String time) {

                            }

                            @Override
                            public void onVenueTime(Venue venue, String time) {
                                confirmDate(confirmMatch, time, venue);
                            }
                        });
                    }
                });

                if(TextUtils.isEmpty(response.body().getMessage())) {
                    currentData.remove(match);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void startCountdown() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                startCountdown();
            }
        }, 1000);
    }


    private void setView(int type) {
        switch (type) {
            case AVAI:
            case WANT_B:

                declAdapter = new LoadMoreQuickAdapter<Match>(R.layout.item_match_decl, currentData) {

                    @Override
                    protected void convert(final BaseViewHolder helper, final Match item) {
                                DateUtil.setUserTag(helper, item);

                                DateUtil.linkDetail(getActivity(), helper, R.id.item_cv, item);

                                CarouselUtil.setRecyclerCarousel(getContext(), (CarouselView)helper.getView(R.id.item_date_headicon), item.getPhotos(), (TextView)helper.getView(R.id.item_date_index));
                                DateUtil.linkDetail(getActivity(), helper.getView(R.id.item_date_headicon), item);

                                helper.setText(R.id.item_date_nameage, item.getFirst_name() + ", " + item.getTarget_user_age());

                                helper.setText(R.id.item_date_job, item.getTarget_user_job_title());

                                DateUtil.showOverlaybar(item, (TextView)helper.getView(R.id.item_date_status));

                                int status = item.getTarget_user_intro_status_id();

                                if(type == AVAI) {
                                    if(status == -1) {
                                        helper.setEnabled(R.id.item_date_request, false);
                                    } else if(ProfileUtil.secondChance()) {
                                        helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_matchdate);
                                    } else {
                                        helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_eliteaction);
                                    }
                                } else {
                                    helper.setEnabled(R.id.item_date_request, true);

                                    if(ProfileUtil.isBasicMembership()) {
                                        helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_eliteaction);
                                    } else if(ProfileUtil.isUnverified()) {
                                        helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_eliteaction);
                                    } else {
                                        helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_matchdate);
                                    }
                                }
                                DateUtil.setMatchActionImage(helper, item);

                                helper.setText(R.id.item_date_request, String.format(getString(R.string.invite_title1), item.getTarget_user_gender().equals("f")?getString(R.string.her):getString(R.string.him)));

                                if(type == WANT_B) {
                                    helper.setGone(R.id.item_date_del, false);
                                    helper.setGone(R.id.item_date_top, false);
                                    helper.getView(R.id.item_date_del).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtil.showMainnDialog((HomeActivity) getActivity(),
                                                    getString(R.string.skip_title),
                                                    getString(R.string.decline_tip),
                                                    getString(R.string.skip_action), new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            declDate(item);
                                                        }
                                                    });
                                        }
                                    });
                                } else {
                                    helper.setGone(R.id.item_date_del, true);
                                    helper.setGone(R.id.item_date_top, true);
                                }

                                helper.getView(R.id.item_date_request).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(type == AVAI && !ProfileUtil.secondChance()) {
                                            PayUi.showDiamondBenefits((AppCompatActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_SECOND);
                                        } else {

                                            boolean interupt = DateEventUtil.process((AppCompatActivity) getActivity(), item, new Runnable() {
                                                @Override
                                                public void run() {

                                                }
                                            });

                                            if(interupt) {
                                                return;
                                            }

                                            if(DateUtil.showDateRequest()) {
                                                DialogUtil.showMainnDialog((HomeActivity) getActivity(), DialogUtil.MainDialogType.DATE, String.format(getString(R.string.invite_title1),  item.getFirst_name()),
                                                        String.format(getString(R.string.invite_tip), item.getFirst_name()), getString(R.string.dia_continue), new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                requestDate(item);
                                                            }
                                                        });
                                            } else {
                                                requestDate(item);
                                            }


                                        }
                                    }
                                });

                    }
                };

                mAdapter = declAdapter;
                break;
            case WANT:
                avaiAdapter = new LoadMoreQuickAdapter<Match>(R.layout.item_match_avai, currentData) {

                    @Override
                    protected void convert(final BaseViewHolder helper, final Match item) {

                        DateUtil.setUserTag(helper, item);

                        DateUtil.linkDetail(getActivity(), helper, R.id.item_cv, item);

                        CarouselUtil.setRecyclerCarousel(getContext(), (CarouselView)helper.getView(R.id.item_date_headicon), item.getPhotos(), (TextView)helper.getView(R.id.item_date_index));
                        DateUtil.linkDetail(getActivity(), helper.getView(R.id.item_date_headicon), item);

                        helper.setText(R.id.item_date_nameage, item.getFirst_name() + ", " + item.getTarget_user_age());

                        helper.setText(R.id.item_date_job, item.getTarget_user_job_title());

                        DateUtil.showOverlaybar(item, (TextView)helper.getView(R.id.item_date_status));

                        int s_status = item.getSource_user_intro_status_id();

                        helper.setText(R.id.item_date_request, String.format(getString(R.string.invite_title1), item.getTarget_user_gender().equals("f")?getString(R.string.her):getString(R.string.him)));
                        helper.setText(R.id.item_date_hourleft, String.format(getString(R.string.hours), CommonUtil.getLeftHours(item.getDt_arrange_time_timestamp())));
                        if(s_status < 1) {
                            DateUtil.setMatchActionImage(helper, item);

                        }

                        if(ProfileUtil.isBasicMembership() || ProfileUtil.isUnverified()) {
                            helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_eliteaction);
                        } else {
                            helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_matchdate);
                        }


                        helper.getView(R.id.item_date_request).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(ProfileUtil.isUnverified()) {
                                    PayUi.showDiamondBenefits((AppCompatActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_SECOND);
                                } else {
                                    Utils.showMatchSelect(HomeActivity.get(), item);
                                }
                            }
                        });


                        helper.getView(R.id.item_date_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showMainnDialog((HomeActivity) getActivity(),
                                        getString(R.string.skip_title),
                                        getString(R.string.decline_tip),
                                        getString(R.string.skip_action), new Runnable() {
                                            @Override
                                            public void run() {
                                                declDate(item);
                                            }
                                        });
                            }
                        });

                    }
                };
                mAdapter = avaiAdapter;
                break;

        }

        mAdapter.setAnimationEnable(true);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(currentType, true);
            }
        });

        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_list.setAdapter(mAdapter);


        setEmptyView();

    }

    private void setEmptyView(){
        View notDataView = LayoutInflater.from(MyApplication.get()).inflate(R.layout.layout_empty, rv_list, false);
        TextView tv_empty = (TextView) notDataView.findViewById(R.id.tv_empty);
        if(TextUtils.isEmpty(emptyMsg)) {
            if (currentType == AVAI) {
                tv_empty.setText(R.string.empty_avai);
            } else if (currentType == WANT) {
                tv_empty.setText(R.string.empty_invite);
            } else {
                tv_empty.setText(R.string.empty_skip);
            }
        } else {
            tv_empty.setText(emptyMsg);
        }
        mAdapter.setEmptyView(notDataView);
    }

    private void showTimeDialog() {
        DialogUtil.showTimeConfirmm( (HomeActivity)getActivity(), new Runnable() {
            @Override
            public void run() {
                DateActionsUtil.showDateTime((HomeActivity)getActivity(), new DateActionsUtil.DateActionListener() {
                    @Override
                    public void onTime(String time) {

                    }

                    @Override
                    public void onVenueTime(Venue venue, String time) {
                        confirmDate(confirmMatch, time, venue);
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseEvent<>(9));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if(detailPageHelper != null) {
            detailPageHelper.refresh();
        }
        checkVerify();
    }

    public void initData(final int type, boolean isLoadMore){
        DialogUtil.showLoading((HomeActivity)getActivity(), true);
        ServerUtil.apiMelbedexCom().getMatches( HomeActivity.accessToken, type, dataPage).enqueue(new BaseCallback<MatchesResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                setClickable(true);
                DialogUtil.showLoading((HomeActivity) getActivity(), false);
            }

            @Override
            public void onResponse(Call<MatchesResponse> call, Response<MatchesResponse> response) {
                super.onResponse(call, response);
                if(response.isSuccessful()) {
                    if(dataPage == 1) {
                        setCounts(response.body().getCounts());
                        emptyMsg = response.body().getMessage();
                    }

                    dataPage++;

                    List<Match> list = response.body().getIntro_list();


                    if (isLoadMore && mAdapter != null) {
                        if (list == null || list.size() == 0) {
                            mAdapter.getLoadMoreModule().loadMoreEnd(true);
                            return;
                        }

                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    setData(type, list, isLoadMore);

                    if(type == AVAI){
                        if(list == null || list.size() == 0) {
                            ll_match_avaiempty.setVisibility(View.VISIBLE);

                            ll_match_availist.setVisibility(View.GONE);
                            ((TextView)ll_match_avaiempty.findViewById(R.id.tv_empty)).setText(R.string.empty_avai);
                        } else {
                            ll_match_avaiempty.setVisibility(View.GONE);

                            ll_match_availist.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


    }


    //倒计时回调
    public void countsDown() {

        int availableCount = Integer.valueOf(tv_dateunread1.getText().toString()) - 1;

        if(availableCount <= 0) {
            tv_dateunread1.setVisibility(View.GONE);
        } else {
            tv_dateunread1.setVisibility(View.VISIBLE);
            tv_dateunread1.setText("" + availableCount);

            if(mListener != null) {
                mListener.onMatchCount(availableCount);
            }
        }

    }

    private void setCounts(MatchesResponse.Counts counts) {
        if(counts == null) {
            return;
        }

        int suggestCount = counts.getSuggested_count();
        int invitedCount = counts.getMatch_invited_you();

        if(mListener != null) {
            mListener.onMatchCount(invitedCount + suggestCount);
        }
        tv_dateunread1.setVisibility(suggestCount > 0?View.VISIBLE:View.GONE);
        tv_dateunread3.setVisibility(invitedCount <= 0?View.GONE:View.VISIBLE);
        tv_dateunread1.setText("" + suggestCount);
        tv_dateunread3.setText("" + invitedCount);
    }

    private void getVenues(String venueType, final TextView tv) {
        DialogUtil.showLoading((HomeActivity)getActivity(), true);
        ServerUtil.apiMelbedexCom().getVenues(HomeActivity.accessToken, venueType).enqueue(new BaseCallback<GetVenue>() {

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading((HomeActivity)getActivity(), false);
            }

            @Override
            public void onResponse(Call<GetVenue> call, Response<GetVenue> response) {
                super.onResponse(call, response);

                if (response.isSuccessful() && response.body() != null) {
                    showVenues(response.body(), tv);
                }
            }
        });
    }

    private void showVenues(final GetVenue body, final TextView tv) {
        final List<String> venueStr = new ArrayList<>();
        for(Venue v : body.getVenues()) {
            venueStr.add(v.getName());
        }
        OptionsPickerView pvcustomoptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if(venueStr.size() > 0) {

                    tv.setText(venueStr.get(options1));

                    venueId = body.getVenues().get(options1).getVenue_id();
                }
            }
        }).build();

        pvcustomoptions.setPicker(venueStr);
        pvcustomoptions.show();
    }


    private void initView() {
        initDatetimeSelect(mRootView);

        titlebar_headicon = (ImageView) mRootView.findViewById(R.id.titlebar_headicon);

        setHeadIcon();

        rv_list = (RecyclerView) mRootView.findViewById(R.id.rv_match_list);
        ll_match_availist = mRootView.findViewById(R.id.ll_match_availist);
        detailPageHelper = new DetailPageHelper();
        detailPageHelper.init(this, mRootView);

        mLayoutManager = new LinearLayoutManager(getContext());

        rl_datetype1 = (RelativeLayout) mRootView.findViewById(R.id.rl_datetype1);
        rl_datetype2 = (RelativeLayout) mRootView.findViewById(R.id.rl_datetype2);
        rl_datetype3 = (RelativeLayout) mRootView.findViewById(R.id.rl_datetype3);
        ll_match_avaiempty = mRootView.findViewById(R.id.ll_match_avaiempty);

        tv_datetype1 = (TextView) mRootView.findViewById(R.id.tv_datetype1);
        tv_datetype2 = (TextView) mRootView.findViewById(R.id.tv_datetype2);
        tv_datetype3 = (TextView) mRootView.findViewById(R.id.tv_datetype3);

        tv_dateunread1 = (TextView) mRootView.findViewById(R.id.tv_dateunread1);
        tv_dateunread2 = (TextView) mRootView.findViewById(R.id.tv_dateunread2);
        tv_dateunread3 = (TextView) mRootView.findViewById(R.id.tv_dateunread3);


        rl_datetype1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                initTab(AVAI);
            }
        });

        rl_datetype2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                initTab(DECL);
            }
        });


        rl_datetype3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                initTab(WANT);
            }
        });
    }

    private void initTab(int type) {
        emptyMsg = "";
        dataPage = 1;
        currentType = type;

        tv_datetype1.setEnabled(type != AVAI);
        tv_datetype2.setEnabled(type != DECL);
        tv_datetype3.setEnabled(type != WANT);


        ///防点击
        setClickable(false);

        initData(type);
        detailPageHelper.reset();
    }

    private void setClickable(boolean clickable) {
        rl_datetype1.setClickable(clickable);
        rl_datetype2.setClickable(clickable);
        rl_datetype3.setClickable(clickable);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onRefresh() {
        if(mRootView == null) {
            return;
        }
        if(currentType == AVAI) {
            initTab(AVAI);
        } else if(currentType == DECL) {
            initTab(DECL);
        } else {
            initTab(WANT);
        }

    }

    @Override
    public void onHeadIconChanged() {
        setHeadIcon();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void setHeadIcon() {
        if(titlebar_headicon != null) {
            Glide.with(MyApplication.get()).load(DataCenter.getInstance().getHeadicon()).into(titlebar_headicon);
            titlebar_headicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean isDataComplete() {
        return true;
    }


    private void clearDatetimeSelectView() {


    }

    private void initDatetimeSelect(View view) {

    }

    public static class CustomLoadMoreView extends BaseLoadMoreView {

        @Override
        public View getRootView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
        }

        @Override
        public View getLoadingView(BaseViewHolder holder) {
            return holder.getView(R.id.load_more_loading_view);
        }

        @Override
        public View getLoadFailView(BaseViewHolder holder) {
            return holder.getView(R.id.load_more_load_fail_view);
        }

        @Override
        public View getLoadEndView(BaseViewHolder holder) {
            return holder.getView(R.id.load_more_load_end_view);
        }

        @Override
        public View getLoadComplete(BaseViewHolder holder) {
            return holder.getView(R.id.load_more_load_complete_view);
        }
    }
}
