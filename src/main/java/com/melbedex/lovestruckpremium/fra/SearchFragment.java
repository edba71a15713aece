/*
 * Shows a two-column grid of search matches fetched from the server, with header controls for date
 * credits, event tickets, an upgrade link and a filter screen. onCreateView inflates the layout
 * once and keeps it in mRootView, so later calls reuse the same views and listeners. onResume
 * calls onRefresh, which calls initData(false) to reset dataPage to 1 and reload. initData's
 * callback updates the header from DataCenter's current user and, for a first page, stores the
 * list in currentData and builds a fresh adapter through setView. Each cell's skip button removes
 * a match after a server call, and its request button routes to an upgrade, payment or event-list
 * screen depending on membership and verification.
 */
package com.melbedex.lovestruckpremium.fra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.GoldActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MatchFilterActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.UserDetailActivity;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.SearchResponse;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import app.image.UrlImageLoader;
import com.melbedex.lovestruckpremium.widget.dialog.CommonHintDialog;
import com.zensatia.R;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The host activity reaches this fragment through OnActivityInteractionListener; onRefresh reloads
 * the first page, and isDataComplete and onBackPressed both return false here.
 */
public class SearchFragment extends Fragment implements OnActivityInteractionListener {


    View mRootView;
    RecyclerView rv_list;
    private BaseQuickAdapter mAdapter;
    /**
     * Backing list for the adapter built in setView; the skip handler removes from it before
     * redrawing. Each first-page load replaces it, and it can be null when the response has no
     * matches.
     */
    public List<SearchResponse.MatchesBean> currentData;

    TextView tv_empty;
    private LinearLayout ll_pay;

    private TextView me_filter;
    private TextView tv_tickets;
    private TextView tv_events;
    TextView unLock_elite;
    private LinearLayout ll_pay_event;

    /**
     * Next page to request: reset to 1 for a non-load-more call, and incremented after every
     * successful response, even one with no matches.
     */
    int dataPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Because onResume also calls onRefresh, both the initData call inside this block and the
        // one from onResume request page 1 when the fragment first appears.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_search_list, container, false);
            rv_list = mRootView.findViewById(R.id.rv_elite);
            ll_pay = mRootView.findViewById(R.id.ll_pay);
            tv_tickets = mRootView.findViewById(R.id.tv_tickets);

            ll_pay_event = mRootView.findViewById(R.id.ll_pay_event);

            tv_events = mRootView.findViewById(R.id.tv_event);
            me_filter = mRootView.findViewById(R.id.me_filter);
            tv_empty = mRootView.findViewById(R.id.tv_empty);


            unLock_elite = mRootView.findViewById(R.id.unlock_elite);
            // Opens the upgrade page in GoldActivity, with a URL built from the current access
            // token and the app language.
            unLock_elite.setOnClickListener(v -> GoldActivity.startGoldActivity(getActivity(),
                    "https://dating.example/platinum?page=3&top_nav=0&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get())));


            initData(false);

            me_filter.setOnClickListener(v -> {
                Intent i = new Intent(getContext(), MatchFilterActivity.class);
                startActivity(i);
            });

            ll_pay.setOnClickListener(v -> JumpUtil.jumpCreditsPay(getActivity()));
            ll_pay_event.setOnClickListener(v -> JumpUtil.jumpEventsPay(getActivity()));
        }

        return mRootView;
    }


    @Override
    public void onRefresh() {
        initData(false);
    }


    String emptyMsg;


    /**
     * Requests up to 20 matches for dataPage. It returns at once before the view exists, because
     * the callback writes to header views found in onCreateView. isLoadMore decides whether
     * results are appended to mAdapter or replace currentData and rebuild the grid.
     */
    public void initData(final boolean isLoadMore) {
        if (mRootView == null) {
            return;
        }
        if (!isLoadMore) {
            dataPage = 1;
        }

        // The cast requires the host to be HomeActivity. onServerFinished turns the loading
        // indicator off again through DialogUtil.showLoading.
        DialogUtil.showActivityLoading((HomeActivity) getActivity(), true);
        ServerUtil
                .apiMelbedexCom()
                .getRequirementMatchList(HomeActivity.accessToken, dataPage, 20)
                .enqueue(new BaseCallback<SearchResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading((HomeActivity) getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        super.onResponse(call, response);


                        // The credits row shows only for a verified current user (is_verified 1);
                        // this runs on every response, successful or not.
                        if (DataCenter.getInstance().getMe().getIs_verified() == 1) {
                            tv_tickets.setText(ProfileUtil.getCreditsBalance());
                            ll_pay.setVisibility(View.VISIBLE);
                        } else {
                            ll_pay.setVisibility(View.GONE);
                        }

                        if (response.isSuccessful()) {
                            dataPage++;
                            List<SearchResponse.MatchesBean> beanList = response.body().getMatches();
                            if (isLoadMore) {
                                // When loading more, a page with fewer than 10 matches, none or
                                // null ends paging and is not added; a 7-item page is dropped, a
                                // 12-item page is appended. The early return also skips the
                                // event-ticket and upgrade-link updates below.
                                if (beanList == null || beanList.size() == 0 || beanList.size() < 10) {
                                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                                    return;
                                }
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            if (isLoadMore) {
                                mAdapter.addData(beanList);
                            } else {
                                // A first page replaces currentData outright, and setView builds a
                                // new adapter around it, so rows from earlier pages are dropped.
                                currentData = beanList;
                                setView();
                            }
                        }
                        // The event-ticket row depends on the static HomeActivity.events flag
                        // being exactly 1.
                        if (HomeActivity.events == 1) {
                            tv_events.setText(DataCenter.getInstance().getMe().getEvent_tickets() + "");
                            ll_pay_event.setVisibility(View.VISIBLE);
                        } else {
                            ll_pay_event.setVisibility(View.GONE);
                        }
                        // The upgrade link shows for membership level 2 or below; for example,
                        // level 3 hides it.
                        if (DataCenter.getInstance().getMe().getMembership_level_id() <= 2) {
                            unLock_elite.setVisibility(View.VISIBLE);
                        } else {
                            unLock_elite.setVisibility(View.GONE);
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
     * Runs on every first-page load. It builds a new adapter over currentData, attaches it with a
     * two-column grid, and picks the empty or list state from currentData after the adapter is
     * set.
     */
    private void setView() {
        mAdapter = new LoadMoreQuickAdapter<SearchResponse.MatchesBean>(R.layout.item_search,
                currentData) {
            @Override
            protected void convert(BaseViewHolder holder, final SearchResponse.MatchesBean bean) {
                // Matches with rating level 2 or more get the featured border and the elite tag;
                // a recycled cell goes back to the plain look for the others.
                if (bean.getRating_level_id() >= 2) {
                    holder.setBackgroundResource(R.id.item_date, R.mipmap.border_featured);
                    holder.setText(R.id.item_usertag, R.string.elite);
                } else {
                    holder.setBackgroundColor(R.id.item_date, Color.WHITE);
                    holder.setText(R.id.item_usertag, "");
                }
                // Opens the match's profile, passing the client id as a string and empty status
                // extras.
                holder.getView(R.id.item_date).setOnClickListener(v -> {
                    Intent intent = new Intent(MyApplication.get(), UserDetailActivity.class);
                    intent.putExtra("id", bean.getClient_id() + "");
                    intent.putExtra("datestatus", "");
                    intent.putExtra("statusColor", "");
                    startActivity(intent);
                });

                holder.getView(R.id.skip).setOnClickListener(v -> {
                    // Only confirmDelete calls the skip endpoint; closeDelete does nothing, so
                    // dismissing leaves the list as it was.
                    CommonHintDialog commonHintDialog = new CommonHintDialog(getActivity(), new CommonHintDialog.HintCallback() {
                        @Override
                        public void confirmDelete() {
                            ServerUtil.apiMelbedexCom()
                                    .getRequirementSkip(HomeActivity.accessToken, bean.getClient_id())
                                    .enqueue(new BaseCallback<ResponseBody>() {
                                        @Override
                                        public void onServerFinished() {
                                            super.onServerFinished();
                                        }

                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            super.onResponse(call, response);
                                            if (response.isSuccessful()) {
                                                // Removes the match captured when this cell was
                                                // bound, comparing by object, then redraws the whole
                                                // list. Nothing changes if the call fails.
                                                currentData.remove(bean);
                                                notifyDataSetChanged();
                                                MyApplication.toast("成功");
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void closeDelete() {
                        }
                    });
                    commonHintDialog.show();
                    commonHintDialog.setTitleText(getString(R.string.search_skip_hint_title));
                    commonHintDialog.setContent(getString(R.string.search_skip_hint_content));
                    commonHintDialog.setConfirmText(getString(R.string.skip_action));
                    commonHintDialog.setOffText(getString(R.string.not_now));

                });

                // Image loading goes through the shared UrlImageLoader instance, using the match's
                // photo URL.
                AppCompatImageView ivHead = holder.getView(R.id.item_date_headicon);
                UrlImageLoader.INSTANCE.loadImage(ivHead, bean.getPhoto_url());

                holder.setText(R.id.item_date_nameage, bean.getFirst_name() + ", " + bean.getAge());
                holder.setText(R.id.item_date_job, bean.getJob_title());

                if (bean.getIs_verified() == 1) {
                    holder.getView(R.id.icon_verified).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.icon_verified).setVisibility(View.GONE);
                }

                // These views are hidden, and the request button is re-enabled with the yellow
                // background, on every bind, so a recycled cell drops any state set for another
                // match.
                holder.setGone(R.id.item_date_status, true);
                holder.setGone(R.id.item_date_verify, true);
                holder.setGone(R.id.item_date_verifymark, true);

                holder.setEnabled(R.id.item_date_request, true);
                holder.setBackgroundResource(R.id.item_date_request, R.drawable.sp_bg_yellow);

                // Button label: is_verified 0 gets the go-on-date text, and any other value gets
                // the arrange-date text.
                if (bean.getIs_verified() == 0) {
                    holder.setText(R.id.item_date_request, getResources().getString(R.string.go_on_date));
                } else {
                    holder.setText(R.id.item_date_request,
                            getResources().getString(R.string.go_arrange_date)
                    );
                }
                // Vibrates for 100 ms, then chooses a screen from the match's is_verified value,
                // the current user's membership and the user's credits.
                holder.getView(R.id.item_date_request).setOnClickListener(view -> {
                    Vibrator mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    mVibrator.vibrate(100);

                    if (bean.getIs_verified() == 0) {
                        // For an unverified match, a user without Diamond membership whose match
                        // has rating level 2 or more is sent to the upgrade page, with the user's
                        // own client id in the URL.
                        if ((!ProfileUtil.isDiamondMembership() && bean.getRating_level_id() >= 2)) {
                            GoldActivity.startGoldActivity(getActivity(), "https://dating.example/platinum?page=3&top_nav=0&client_id=" + DataCenter.getInstance().getMe().getClient_id() + "&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
                        } else if (DataCenter.getInstance().getMe().getMembership_level_id() <= 3 && bean.getIs_verified() == 1) {
                            PayUi.showDiamondBenefits((HomeActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_UPGRADE);
                        } else {
                            // The match is stored in DataCenter as the current match before the
                            // jump to the Diamond event list.
                            DataCenter.getInstance().setCurrentMatchesBean(bean);
                            JumpUtil.jumpEventlistDiamond(getActivity(), bean.getClient_id() + "", bean.getPhoto_url(), bean
                                    .getFirst_name(), false);
                        }

                    } else {
                        // For a verified match, membership level 3 or below opens the Diamond
                        // benefits screen. Above that, zero date credits opens credits payment;
                        // otherwise the match is stored and the event list opens with source
                        // "search_list".
                        if (DataCenter.getInstance().getMe().getMembership_level_id() <= 3) {
                            PayUi.showDiamondBenefits((HomeActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_UPGRADE);
                        } else if (DataCenter.getInstance().getMe().getDate_credits() == 0) {
                            JumpUtil.jumpCreditsPay(getActivity());
                        } else {
                            DataCenter.getInstance().setCurrentMatchesBean(bean);
                            JumpUtil.jumpEventlist(getActivity(), bean.getClient_id() + "", bean.getPhoto_url(), bean
                                    .getFirst_name(), "search_list", false);
                        }
                    }
                });
            }

        };
        mAdapter.setAnimationEnable(true);
        // Reuses MatchFragment's custom load-more footer.
        mAdapter.getLoadMoreModule().setLoadMoreView(new MatchFragment.CustomLoadMoreView());
        // This listener never calls initData(true). It sends a basic member with more than 4
        // matches loaded to the Gold page, then always ends paging, so the grid holds only the
        // first page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (ProfileUtil.isBasicMembership() && currentData.size() > 4) {
                GoldActivity.startGoldActivity(getActivity(), "https://dating.example/gold?page=2&top_nav=0&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
            }

            mAdapter.getLoadMoreModule().loadMoreEnd(true);
        });

        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_list.setAdapter(mAdapter);

        // A null or empty first page shows the empty text and hides the grid. Otherwise the grid
        // is shown again, in case an earlier load had hidden it.
        if (currentData == null || currentData.isEmpty()) {
            setEmptyView();
        } else {
            tv_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    private void setEmptyView() {
        // tv_empty shows emptyMsg when it is non-empty, else the localized default message.
        if (TextUtils.isEmpty(emptyMsg)) {
            String emptyMsg = MyApplication.get().getString(R.string.empty_search);
            Log.i("sada", "msg:" + emptyMsg + "/" + LanguageUtil.getLanguage(MyApplication.get()));
            tv_empty.setText(emptyMsg);
        } else {
            tv_empty.setText(emptyMsg);
        }
        tv_empty.setVisibility(View.VISIBLE);
        rv_list.setVisibility(View.GONE);

    }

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


    /**
     * Sends a date request for the given Match. The callback passes the response body to DateUtil,
     * sets the match's intro status to 1 and redraws the grid.
     */
    private void requestDate(Match model) {
        DateRequestUtil.requestDate((HomeActivity) getActivity(), model.getClient_intro_id(), response -> {
            DateUtil.checkActionDateResponse(getActivity(), response.body(), model);
            model.setSource_user_intro_status_id(1);
            mAdapter.notifyDataSetChanged();
        });
    }

}
