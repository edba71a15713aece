/*
 * Shows a paged two-column grid of elite clients fetched from the server twenty at a time, with a
 * load-more footer and an unlock prompt for basic members. onCreateView inflates and wires the
 * layout once and starts the first fetch, and onResume and onRefresh both restart from page one.
 * initData enqueues the request; its callback either replaces currentData and rebuilds the adapter
 * through setView, or appends to the existing adapter. dataPage and mAdapter are shared across
 * requests, and a load-more reply is dropped if a refresh replaced the adapter while it was
 * pending.
 */
package com.melbedex.lovestruckpremium.fra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.GoldActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.zensatia.R;
import com.synnapps.carouselview.CarouselView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EliteFragment extends Fragment implements OnActivityInteractionListener {
    View mRootView;
    RecyclerView rv_list;
    private BaseQuickAdapter mAdapter;
    /**
     * First page of clients; it is replaced on each refresh and passed to the new adapter in
     * setView.
     */
    public List<ElitesResponse.Client> currentData;
    /**
     * Message from the last successful response; setEmptyView falls back to a string resource when
     * it is null or empty.
     */
    String emptyMsg;
    /**
     * Next page to request: reset to 1 on refresh and incremented after each successful response.
     */
    int dataPage = 1;
    private TextView tv_tickets;
    TextView unLock_elite;
    private LinearLayout ll_pay;

    @Override
    public void onHeadIconChanged() {

    }

    @Override
    public boolean isDataComplete() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so later calls return the same view without inflating or wiring
        // listeners again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_elite, container, false);
            rv_list = mRootView.findViewById(R.id.rv_elite);

            ll_pay = mRootView.findViewById(R.id.ll_pay);
            tv_tickets = mRootView.findViewById(R.id.tv_tickets);
            unLock_elite = mRootView.findViewById(R.id.unlock_elite);
            // The adapter does not exist yet, so this first fetch must take the non-load-more
            // path, which builds it.
            initData(false);

            unLock_elite.setOnClickListener(v -> {
                GoldActivity.startGoldActivity(getActivity(), "https://app.example/gold?page=5&top_nav=0&token="+HomeActivity.accessToken+"&lang="+LanguageUtil.getLanguage(MyApplication.get()));
            });
            ll_pay.setOnClickListener(v -> JumpUtil.jumpCreditsPay(getActivity()));
        }
        return mRootView;
    }

    @Override
    public void onRefresh() {
        initData(false);
    }

    public void initData(boolean isLoadMore) {
        // Nothing to fill before the view exists, and the callback writes to views.
        if (null == mRootView) return;
        if (!isLoadMore) {
            dataPage = 1;
        }
        DialogUtil.showActivityLoading((HomeActivity) getActivity(), true);
        // Captured so the response can tell whether a refresh replaced the adapter after this
        // request was sent.
        final BaseQuickAdapter requestAdapter = mAdapter;
        ServerUtil.apiMelbedexCom().getElites(HomeActivity.accessToken, dataPage, 20).
                enqueue(new BaseCallback<ElitesResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<ElitesResponse> call, Response<ElitesResponse> response) {
                        super.onResponse(call, response);
                        // The balance is refreshed on every response, successful or not, before
                        // the stale check.
                        tv_tickets.setText(ProfileUtil.getCreditsBalance());
                        // A load-more reply meant for an adapter that a refresh has since replaced
                        // is discarded, so old rows are not appended to the new list.
                        if (isLoadMore && requestAdapter != mAdapter) return;
                        if (!response.isSuccessful() && isLoadMore) {
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        if (response.isSuccessful()) {
                            // Example: a refresh sets 1 and requests page 1; success makes it 2,
                            // so the next load-more asks for page 2.
                            dataPage++;
                            final List<ElitesResponse.Client> data = response.body().getClients();
                            if (ProfileUtil.isBasicMembership()){
                                unLock_elite.setVisibility(View.VISIBLE);
                            }else {
                                unLock_elite.setVisibility(View.GONE);
                            }
                            //noinspection ConstantConditions
                            emptyMsg = response.body().getMessage();
                            if (isLoadMore) {
                                if (data == null || data.size() == 0) {
                                    // dataPage has already been incremented, so above 2 means a
                                    // page past the first came back empty; e.g. page 2 empty
                                    // leaves dataPage at 3 and shows the unlock prompt to basic
                                    // members.
                                    if (ProfileUtil.isBasicMembership() && dataPage>2){
                                        unLock_elite.setVisibility(View.VISIBLE);
                                    }else {
                                        unLock_elite.setVisibility(View.GONE);
                                    }
                                    // Tells the load-more module there are no further pages; true
                                    // is passed as its flag, and nothing is appended.
                                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                                    return;
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            if (isLoadMore) {
                                mAdapter.addData(data);
                            } else {
                                // A refresh swaps in the new list and builds a fresh adapter
                                // instead of resetting the old one's data.
                                currentData = data;
                                setView();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Builds a new adapter on each refresh, binding each client into a card and hooking load-more
     * and the empty view.
     */
    private void setView() {
        (mAdapter = new LoadMoreQuickAdapter<ElitesResponse.Client>(R.layout.item_match_decl, currentData) {
            // 每一项的数据绑定
            @Override
            protected void convert(BaseViewHolder helper, ElitesResponse.Client item) {
                // Every card gets the featured border and the elite tag.
                helper.setBackgroundResource(R.id.item_date, R.mipmap.border_featured);
                helper.setText(R.id.item_usertag, R.string.elite);

                DateUtil.linkDetail(getActivity(), helper, R.id.item_date, item);
                CarouselView carouselView = helper.getView(R.id.item_date_headicon);
                CarouselUtil.setRecyclerCarousel(getContext(), carouselView, item.getPhoto_urlS(), helper.getView(R.id.item_date_index));
                helper.setText(R.id.item_date_nameage, item.getFirst_name() + ", " + item.getAge());
                helper.setText(R.id.item_date_job, item.getJob_title());

                // Only a value of 1 shows the verified badge; any other value hides it.
                if (item.getIs_verified() == 1) {
                    helper.getView(R.id.icon_verified).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.icon_verified).setVisibility(View.GONE);
                }

                // Status and verification views are hidden for elite cards, and the request button
                // is always enabled.
                helper.setGone(R.id.item_date_status, true);
                helper.setGone(R.id.item_date_verify, true);
                helper.setGone(R.id.item_date_verifymark, true);
                helper.setEnabled(R.id.item_date_request, true);

                // Each branch sets the same drawable, so the button looks alike for every
                // membership state.
                if (ProfileUtil.isBasicMembership()) {// 未成功订阅
                    helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_yellow);
                } else if (ProfileUtil.isDiamondMembership()) {
                    helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_yellow);
                } else if (ProfileUtil.isGoldMembership() && !ProfileUtil.isAlreadyInvited()) {
                    helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_yellow);
                } else {
                    helper.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_yellow);
                }
                // Checks run in order and the first match wins: basic members go to the gold page
                // for this client; invited members with membership level 2 and rating level 2 or
                // more see diamond benefits; zero date credits opens the credits purchase;
                // unverified users see the verification prompt; anyone else proceeds to the event
                // list.
                helper.getView(R.id.item_date_request).setOnClickListener(v -> {
                    if (ProfileUtil.isBasicMembership()) {// 未成功订阅
                        GoldActivity.startGoldActivity(getActivity(),"https://app.example/gold?top_nav=0&client_id="+item.getClient_id()+"&token="+HomeActivity.accessToken+"&lang="+LanguageUtil.getLanguage(MyApplication.get()));
                    } else if (ProfileUtil.isAlreadyInvited() && DataCenter.getInstance().getMe().getMembership_level_id() == 2 && DataCenter.getInstance().getMe().getRating_level_id() >= 2) {
                        PayUi.showDiamondBenefits((HomeActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_INVITED);
                    } else if (DataCenter.getInstance().getMe().getDate_credits() == 0) {//  0 date tickets
                        JumpUtil.jumpCreditsPay(getActivity());
                    } else if (ProfileUtil.isUnverified()) {
                        PayUi.showVerified((AppCompatActivity) getContext());
                    } else {
                        // Stored before the jump so the next screen can read the chosen client
                        // from DataCenter.
                        DataCenter.getInstance().setCurrentElite(item);
                        JumpUtil.jumpEventlistDiamond(getActivity(), "" + item.getClient_id(), item.getPhoto_url(), item.getFirst_name(), false);
                    }
                });
            }
        }).setAnimationEnable(true);
        mAdapter.getLoadMoreModule().setLoadMoreView(new MatchFragment.CustomLoadMoreView());

        // Basic members are sent to the gold page instead of getting the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (ProfileUtil.isBasicMembership()){
                GoldActivity.startGoldActivity(getActivity(), "https://app.example/gold?page=5&top_nav=0&token="+HomeActivity.accessToken+"&lang="+LanguageUtil.getLanguage(MyApplication.get()));
            }else {
                initData(true);
            }
        });

        // Two cards per row.
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_list.setAdapter(mAdapter);

        // Built after emptyMsg was set from the same response, so the server's message is shown
        // when the list is empty.
        setEmptyView();
    }

    private void setEmptyView() {
        // The parent is passed only for layout parameters; the view is not attached here, since
        // the adapter takes it.
        View emptyView = LayoutInflater.from(MyApplication.get()).inflate(R.layout.layout_empty, rv_list, false);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        if (TextUtils.isEmpty(emptyMsg)) {
            tv_empty.setText(R.string.empty_elite);
        } else {
            tv_empty.setText(emptyMsg);
        }
        mAdapter.setEmptyView(emptyView);
    }



    /**
     * Sends a date request for the given match; afterResponse checks the reply, marks the match's
     * intro status as 1 and redraws the adapter's rows.
     */
    private void requestDate(final Match item) {
        DateRequestUtil.requestDate((HomeActivity) getActivity(), item.getClient_intro_id(),
                new DateRequestUtil.DateRequestInterface() {
                    @Override
                    public void afterResponse(Response<DateActionResponse> res) {
                        DateUtil.checkActionDateResponse(getActivity(), res.body(), item);
                        // Set on every afterResponse call after the check, then the whole list is
                        // redrawn.
                        item.setSource_user_intro_status_id(1);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
