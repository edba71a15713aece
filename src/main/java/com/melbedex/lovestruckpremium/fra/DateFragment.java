/*
 * Shows the user's dates in one list under tabs for one-on-one dates, past dates and upcoming
 * events. initTab resets paging and locks the tabs, then initData fetches either the event list or
 * one page of dates. The Retrofit callbacks store the result in a per-tab list through setData or
 * setDateEvents, bind a BaseQuickAdapter to the shared RecyclerView and unlock the tabs. The
 * static currentType and the dataPage counter are shared by the tab switch, the load-more
 * listener, the empty view and the push scroll, so they must be set before a request starts. Row
 * buttons call server helpers, then remove or patch the cached Date objects in place and notify
 * the adapter.
 */
package com.melbedex.lovestruckpremium.fra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.Feedback;
import com.melbedex.lovestruckpremium.data.date.Intro;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.jpush.JPushReceiver;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.DatesResponse;
import com.melbedex.lovestruckpremium.server.response.GetIntroResponse;
import com.melbedex.lovestruckpremium.server.response.GetVenue;
import com.melbedex.lovestruckpremium.server.response.eventdate.DateEventResponse;
import com.melbedex.lovestruckpremium.server.response.eventdate.GetEventResponse;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.DateActionsUtil;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.DensityUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.melbedex.lovestruckpremium.v4.RequestUtil;
import com.melbedex.lovestruckpremium.v4.Utils;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnActivityInteractionListener so the host can ask the fragment to refresh the current
 * tab, reload the head icon, report completeness or consume a back press.
 */
public class DateFragment extends Fragment implements OnActivityInteractionListener {


    /**
     * Tab codes that are also sent as the type argument of the paged getDates call. Only UPCOMING
     * skips that call, because initData sends it to the event endpoint instead.
     */
    public static final int UPCOMING = 1;
    public static final int PAST = 2;
    public static final int CANCELLLED = -1;
    public static final int PENDING = 3;
    public static final int ONEONONE = 4;
    /**
     * Set only when the host context implements the interface and cleared in onDetach, so
     * setCounts checks it for null before reporting.
     */
    private OnFragmentInteractionListener mListener;
    private View mRootView;
    private RecyclerView rv_list;
    private LinearLayoutManager mLayoutManager;
    private View datetimeSelectView;
    /**
     * Points at one of the per-tab lists below, chosen in setData. cancelDate, declDate and
     * afterChangeTime remove or patch items in this list, so it must be the list the visible
     * adapter shows.
     */
    public List<Date> currentData;
    /**
     * pastAdapter and cancelledAdapter are built once and reused. upcomingAdapter is rebuilt on
     * every one-on-one load. mAdapter is whichever adapter is on screen, and load-more state,
     * empty view and notifications go through it.
     */
    BaseQuickAdapter cancelledAdapter;
    BaseQuickAdapter pastAdapter;
    BaseQuickAdapter upcomingAdapter;
    private BaseQuickAdapter mAdapter;
    /**
     * The last Date whose reschedule button was tapped. Both the reschedule listener and the retry
     * picker in afterChangeTime read this field instead of a captured value.
     */
    Date confirmDate;
    private RelativeLayout rl_datetype1;
    private RelativeLayout rl_datetype2;
    private RelativeLayout rl_datetype3;
    private RelativeLayout rl_datetype4;
    private TextView tv_datetype1;
    private TextView tv_datetype2;
    private TextView tv_datetype3;
    private TextView tv_datetype4;
    /**
     * Unread badges. setCounts fills only the first two with numbers and hides the other two.
     */
    private TextView tv_dateunread1;
    private TextView tv_dateunread2;
    private TextView tv_dateunread3;
    private TextView tv_dateunread4;

    /**
     * Static, so it is shared by every instance and outlives the view. setEmptyView,
     * checkScrollPosition, afterChangeTime and the load-more listener all read it, which is why
     * initTab sets it before any request is sent.
     */
    public static int currentType = ONEONONE;
    private TextView tv_tickets;
    private ImageView titlebar_headicon;
    /**
     * Message from the first page of a dates response. initTab clears it so one tab's message is
     * not shown as another tab's empty text.
     */
    String emptyMsg;
    private BaseQuickAdapter<DateEventResponse.EventsBean, BaseViewHolder> confirmAdapter;
    /**
     * Last event response, held so setDateEvents can bind it after the callback returns.
     */
    DateEventResponse dateEventResponse;
    /**
     * One backing list per tab. setData clears and refills these in place and never replaces them,
     * so the list object given to an adapter when it was built stays the one currentData points
     * to.
     */
    List<Date> upcomingDate = new ArrayList<>();
    List<Date> cancelledDate = new ArrayList<>();
    List<Date> pastDate = new ArrayList<>();
    List<Date> pendDate = new ArrayList<>();
    List<Date> OneOn1Date = new ArrayList<>();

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
        // Dropping the host reference here means a server callback that finishes after detach
        // skips the listener call in setCounts.
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated and wired only on the first call. Later calls return the same
        // root without reloading, so the current tab and its data survive the view being rebuilt.
        // checkAction then starts the first load.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_date, container, false);
            initView();
            checkAction();
        }
        return mRootView;
    }

    private void initDateEvents() {
        // Loads the upcoming events. The page argument is fixed at 1 because this tab is not
        // paged.
        DialogUtil.showLoading((HomeActivity) getActivity(), true);
        ServerUtil.apiMelbedexCom()
                .getDates(HomeActivity.accessToken, 1)
                .enqueue(new BaseCallback<DateEventResponse>() {
                    @Override
                    public void onResponse(Call<DateEventResponse> call,
                            Response<DateEventResponse> response) {
                        super.onResponse(call, response);
                        // The body may be null when the call fails. setDateEvents returns early in
                        // that case and leaves the list as it was.
                        dateEventResponse = response.body();
                        setDateEvents();
                    }

                    @Override
                    public void onServerFinished() {
                        // Hides the loader and re-enables the tabs that initTab locked, so another
                        // tab can be chosen only after this request ends.
                        super.onServerFinished();
                        DialogUtil.showLoading((HomeActivity) getActivity(), false);
                        setClickable(true);
                    }
                });
    }

    private void setDateEvents() {
        // Binds dateEventResponse to a fresh adapter. A missing response changes nothing on
        // screen.
        if (dateEventResponse == null) {
            return;
        }
        List<DateEventResponse.EventsBean> events = dateEventResponse.getEvents();
        // Counts are applied before the null-events check, so the badges update even when there
        // are no events to list.
        setCounts(dateEventResponse.getUpcoming_count(), dateEventResponse.getPast_count());

        if (events == null ) {
            setEmptyView();
            return ;
        }
        // A new adapter is built on every load and the layout manager is set again before it is
        // attached.
        rv_list.setLayoutManager(mLayoutManager);
        (confirmAdapter = new LoadMoreQuickAdapter<DateEventResponse.EventsBean>(
                R.layout.item_dateupcoming, events) {
            @Override
            protected void convert(BaseViewHolder helper, DateEventResponse.EventsBean item) {
                helper.setText(R.id.item_dateevent_name, item.getEvent_name());
                helper.setText(R.id.item_dateevent_time, getString(R.string.v4_date3) + " " + item.getEvent_time_time());
                helper.setText(R.id.item_dateevent_day, item.getDay() + "  " + item.getMonth());
                helper.setText(R.id.item_dateevent_hour, item.getVenue_name() + ",  " + item.getVenue_address());
                helper.setText(R.id.item_dateevent_addrs, item.getVenue_name());
                helper.setText(R.id.item_dateevent_addrs1, item.getVenue_address());

                // Counts above 1 pick v4_date4 and counts of 0 or 1 pick v4_date41. For example, 2
                // early-bird credits format the first string with "2", and 1 credit formats the
                // second with "1". The regular price below follows the same rule with v4_date5 and
                // v4_date51.
                String early = item.getDate_credits_early_bird() > 1 ?
                        String.format(getString(R.string.v4_date4), item.getDate_credits_early_bird() + "",
                                item.getEarly_bird_date()) :
                        String.format(getString(R.string.v4_date41), item.getDate_credits_early_bird() + "",
                                item.getEarly_bird_date());
                String regular = item.getDate_credits() > 1 ?
                        String.format(getString(R.string.v4_date5), item.getDate_credits() + "", item.getRegular_date()) :
                        String.format(getString(R.string.v4_date51), item.getDate_credits() + "", item.getRegular_date());

                helper.setText(R.id.item_credits1, early);
                helper.setText(R.id.item_credits2, regular);
                helper.setText(R.id.item_dateevent_gift, item.getPrice_includes());

                if (item.getIsJoined() > 0) {
                    // In this adapter's view holder the boolean passed to setGone means "gone":
                    // true sets the view GONE and false shows it. So a joined event (isJoined > 0)
                    // shows the "your event" label and hides the join button, and an unjoined one
                    // shows the reverse.
                    helper.setGone(R.id.tv_yourevent, false);
                    helper.setGone(R.id.item_dateevent_join, true);
                } else {
                    helper.setGone(R.id.tv_yourevent, true);
                    helper.setGone(R.id.item_dateevent_join, false);
                    // Tapping join opens the event dialog. Its callback calls initData(1), which
                    // goes to initDateEvents and reloads the whole event list.
                    helper.getView(R.id.item_dateevent_join).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.showEvent(HomeActivity.get(), item, () -> initData(1));
                        }
                    });
                }


                // Confirmed matches get a header with their count and one bordered avatar each. An
                // event with no confirmed matches hides the section.
                List<DateEventResponse.EventsBean.ConfirmDateMatchesBean> confirm = item.getConfirm_date_matches();
                if (confirm != null && confirm.size() != 0) {
                    helper.setGone(R.id.ll_confirm,false);
                    TextView textView = helper.getView(R.id.item_dateevent_confirm);
                    setText(textView,R.string.confirm_tip,confirm.size());
                    LinearLayout confirmll = (LinearLayout) helper.getView(R.id.ll_items_confirm);
                    // Rows are recycled, so avatars from an earlier bind are removed before this
                    // item's avatars are added. Without this step the strip would grow on every
                    // rebind.
                    confirmll.removeAllViews();
                    for (DateEventResponse.EventsBean.ConfirmDateMatchesBean bean : confirm) {
                        // Each avatar opens the detail of the whole event, the same target as a
                        // click on the row itself.
                        View cv = getConfirmItem(confirmll, bean);
                        cv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setEventDetail(item);
                            }
                        });
                    }
                }else{
                    helper.setGone(R.id.ll_confirm,true);
                }


                // Potential matches use the same steps as confirmed ones, with unbordered avatars.
                List<DateEventResponse.EventsBean.PotentialDateMatchesBean> potent = item.getPotential_date_matches();
                if (potent != null && potent.size() != 0) {
                    helper.setGone(R.id.ll_potential,false);
                    LinearLayout potentll = (LinearLayout) helper.getView(R.id.ll_items_potential);
                    potentll.removeAllViews();
                    TextView textView = helper.getView(R.id.item_dateevent_potential);
                    setText(textView,R.string.potential_tip,potent.size());

                    for (DateEventResponse.EventsBean.PotentialDateMatchesBean bean : potent) {
                        View cv = getPotentialItem(potentll, bean);
                        cv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setEventDetail(item);
                            }
                        });
                    }
                }else{
                    helper.setGone(R.id.ll_potential,true);
                }

            }
        }).getLoadMoreModule().setEnableLoadMore(false);
        confirmAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes events, the same list the adapter was built from.
                setEventDetail(events.get(position));
            }
        });
        rv_list.setAdapter(confirmAdapter);
    }

    /**
     * Fills a resource string with a count and parses it as HTML so the resource can carry markup.
     * The count is passed as a String, so three matches put "3" into the placeholder.
     */
    private void setText(TextView textView, int textId, int count) {
        String text =getString(textId);
        text = String.format(text, count + "");
        textView.setText(Html.fromHtml(text));
    }

    /**
     * Builds a 70 dp square avatar with 12 dp corners and a 5 dp right gap, appends it to the
     * strip and returns it so the caller can attach a click listener. Glide shows the placeholder
     * until the photo loads.
     */
    private View getPotentialItem(LinearLayout potentll,
            DateEventResponse.EventsBean.PotentialDateMatchesBean bean) {
        RoundedImageView cv = new RoundedImageView(getContext());
        cv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cv.setCornerRadius(DensityUtil.dip2px(getContext(),12));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getContext(), 70), DensityUtil.dip2px(getContext(), 70));
        params.rightMargin =DensityUtil.dip2px(getContext(), 5);
        Glide.with(getActivity())
                .load(bean.getPhoto_url())
                .placeholder(R.mipmap.potential_date_gaitubao_100x100)
                .into(cv);
        potentll.addView(cv, params);
        return cv;
    }

    /**
     * Same avatar as getPotentialItem, plus a 1 dp purple border that sets confirmed matches apart
     * from potential ones.
     */
    private View getConfirmItem(LinearLayout confirmll, DateEventResponse.EventsBean.ConfirmDateMatchesBean bean) {
        RoundedImageView cv = new RoundedImageView(getContext());
        cv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getContext(), 70), DensityUtil.dip2px(getContext(), 70));
        params.rightMargin =DensityUtil.dip2px(getContext(), 5);
        cv.setCornerRadius(DensityUtil.dip2px(getContext(),12));
        Glide.with(getActivity())
                .load(bean.getPhoto_url())
                .placeholder(R.mipmap.potential_date_gaitubao_100x100)
                .into(cv);
        cv.setBorderColor(getResources().getColor(R.color.purple));
        cv.setBorderWidth((float) DensityUtil.dip2px(getContext(), 1));
        confirmll.addView(cv, params);
        return cv;
    }

    private void checkAction() {
        // The first load after inflation opens the one-on-one tab.
        initTab(ONEONONE);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads the title-bar avatar each time the fragment resumes, so a change made elsewhere
        // shows on return.
        setHeadIcon();
    }


    /**
     * Sends a cancel action for the date's intro id. Only a successful response removes the date
     * from the visible list.
     */
    private void cancelDate(final Date date) {

        DialogUtil.showLoading((HomeActivity) getActivity(), true);

        ServerUtil.apiMelbedexCom()
                .actionDate(HomeActivity.accessToken, "cancel",
                        date.getClient_intro_id())
                .enqueue(new BaseCallback<DateActionResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading((HomeActivity) getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<DateActionResponse> call,
                            Response<DateActionResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // DateUtil reports the server's answer first, and then the local list
                            // is updated without a reload.
                            DateUtil.checkActionDateResponse(getActivity(), response.body(), date);
                            currentData.remove(date);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Next page to request. initTab resets it to 1 and each successful page adds one, so the
     * load-more request asks for the page after the last one received.
     */
    int dataPage = 1;

    private void initData(final int type) {
        // The UPCOMING code goes to the event endpoint. Every other code loads the first page of
        // dates, replacing the list.
        if (type == UPCOMING) {
            initDateEvents();
        } else {
            initData(type, false);
        }
    }

    /**
     * Requests page dataPage of dates of the given type. isLoadMore decides whether the result is
     * appended to the list or replaces it.
     */
    private void initData(final int type, final boolean isLoadMore) {
        DialogUtil.showLoading((HomeActivity) getActivity(), true);
        ServerUtil.apiMelbedexCom()
                .getDates(HomeActivity.accessToken, type, dataPage)
                .enqueue(new BaseCallback<DatesResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading((HomeActivity) getActivity(), false);
                        setClickable(true);
                    }

                    @Override
                    public void onResponse(Call<DatesResponse> call,
                            Response<DatesResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // Counts and the empty message are taken only from the first page. For
                            // example, after initTab dataPage is 1, so counts are set and dataPage
                            // becomes 2. A load-more then fetches page 2, skips this block and
                            // leaves dataPage at 3.
                            if (dataPage == 1) {
                                setCounts(response.body().getCounts());
                                emptyMsg = response.body().getMessage();
                            }
                            dataPage++;
                            List<Date> data = response.body().getDates();
                            // For a load-more, a non-empty page marks loading complete so another
                            // page can be requested. An empty or null page marks the end and stops
                            // further requests.
                            if (isLoadMore) {
                                if (data != null && data.size() != 0) {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            }
                            setData(type, data, isLoadMore);
                        }
                    }

                });
    }

    private void setCounts(DatesResponse.Counts counts) {
    }

    private void setEventDetail(DateEventResponse.EventsBean bean){

    }

    /**
     * Reports the upcoming count to the host and shows a badge only for a count above zero. For
     * example, upcoming 0 and past 3 hide badge 1 and show "3" on badge 2. Badges 3 and 4 are
     * always hidden.
     */
    private void setCounts(int upcoming, int past) {
        if(mListener != null){
            mListener.onDateCount(upcoming);
        }
        tv_dateunread1.setVisibility(upcoming > 0 ? View.VISIBLE : View.GONE);
        tv_dateunread2.setVisibility(past > 0 ? View.VISIBLE : View.GONE);
        tv_dateunread3.setVisibility(View.GONE);
        tv_dateunread4.setVisibility(View.GONE);
        tv_dateunread1.setText(upcoming + "");
        tv_dateunread2.setText(past + "");
    }

    /**
     * The currentType parameter shadows the static field of the same name. It is the type of the
     * request that produced this data.
     */
    private void setData(int currentType, List<Date> data, boolean isLoadMore) {
        // pageType is the case number setView switches on. PAST and UPCOMING map to 1, and
        // ONEONONE keeps 0. PENDING, CANCELLLED and any other code also keep 0 and leave
        // currentData as it was.
        int pageType = 0;
        switch (currentType) {
            case PENDING:

                break;
            case PAST:
                currentData = pastDate;
                pageType = 1;
                break;
            case UPCOMING:
                currentData = upcomingDate;
                pageType = 1;
                break;
            case CANCELLLED:

                break;
            case ONEONONE:
                currentData = OneOn1Date;
                break;
            default:

                break;

        }
        // A load-more page is appended through the adapter, and an empty page adds nothing.
        if (isLoadMore && mAdapter != null) {
            if (data != null && data.size() > 0) {
                mAdapter.addData(data);
            }
        } else {

            // Any other load replaces the contents of the chosen list in place, so the existing
            // list object is kept.
            currentData.clear();
            if (data != null) {
                currentData.addAll(data);
            }
            // setView binds an adapter for the page type, and then any pending scroll target from
            // a push is applied to the new rows.
            setView(pageType);
            checkScrollPosition(currentData);
        }
    }

    /**
     * Set from the venue picker in showVenues.
     */
    int venueId;

    /**
     * Scrolls to the date named by the push receiver's static ACTION_ID and PAGE_ID, once the
     * matching tab has loaded.
     */
    private void checkScrollPosition(final List<Date> data) {
        Logger.d("checkScrollPosition:1");
        // Both ids must be positive. A pending target is otherwise ignored.
        if(JPushReceiver.ACTION_ID>0&&JPushReceiver.PAGE_ID>0){
            Logger.d("checkScrollPosition:2--"+JPushReceiver.ACTION_ID+":"+JPushReceiver.PAGE_ID+"  "+currentType);
            // Page id 13 applies only to the UPCOMING tab and 14 only to the PAST tab. Any other
            // pairing leaves the ids set for a later load.
            if((currentType==UPCOMING&&JPushReceiver.PAGE_ID==13)||(currentType==PAST&&JPushReceiver.PAGE_ID==14)){
                Logger.d("checkScrollPosition:3");
                for (Date date : data) {
                    Logger.d("checkScrollPosition:4"+date.getTarget_user_id());
                    if(date.getTarget_user_id() ==JPushReceiver.ACTION_ID){
                        // Takes the index of the first date whose target user matches. The break
                        // below stops the search there.
                        final int position = data.indexOf(date);
                        // The scroll is posted on a Handler to run 2000 ms later instead of at
                        // once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d("checkScrollPosition:action");
                                rv_list.smoothScrollToPosition(position);

                            }
                        },2000);
                        break;
                    }

                }
                // The ids are cleared once the tab matched, even when no date matched, so the jump
                // is tried at most once per push.
                JPushReceiver.ACTION_ID  = 0;
                JPushReceiver.PAGE_ID= 0;
            }
        }
    }

    /**
     * Declines the date through DateRequestUtil, then reports the response and removes the date
     * from the visible list.
     */
    private void declDate(final Date date) {
        DateRequestUtil.decline((HomeActivity) getActivity(), date.getClient_intro_id(),
                new DateRequestUtil.DateRequestInterface() {
                    @Override
                    public void afterResponse(Response<DateActionResponse> response) {
                        DateUtil.checkActionDateResponse(getActivity(), response.body(), date);
                        currentData.remove(date);


                        mAdapter.notifyDataSetChanged();
                    }
                });

    }


    /**
     * The parameter is the page type from setData. Cases 0 and 3 use the one-on-one layout, 1 the
     * past layout and 2 the cancelled layout. mAdapter must be non-null afterwards, because the
     * shared setup below uses it.
     */
    private void setView(int currentType) {
        switch (currentType) {
            case 0:
            case 3: {
                // Rebuilt on every call, bound to the list currentData points to at that moment.
                mAdapter = upcomingAdapter = new LoadMoreQuickAdapter<Date>(R.layout.item_date1on1,
                        currentData) {

                    @Override
                    protected void convert(BaseViewHolder helper, final Date item) {

                        helper.getView(R.id.item_date_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The delete button opens the cancel dialog for this date.
                                Utils.showCancel(HomeActivity.get(), item);
                            }
                        });

                        helper.setText(R.id.item_name, item.getFirst_name() + ", "+item.getTarget_user_age());
                        helper.setText(R.id.item_date_job, item.getTarget_user_job_title());

                        helper.setText(R.id.item_dateevent_name, item.getVenue_name());
                        helper.setText(R.id.item_dateevent_hour, item.getVenue_address());
                        helper.setText(R.id.item_dateevent_gift, item.getPrice_includes());
                        helper.setText(R.id.item_dateevent_time,
                                HomeActivity.get().getString(R.string.v4_date3) +" "+ item.getEvent_time_time());
                        helper.setText(R.id.item_dateevent_day, item.getDay());
                        helper.setText(R.id.item_dateevent_month, item.getMonth());

                        RoundedImageView headIcon =(RoundedImageView)helper.getView(R.id.item_headicon);

                        Glide.with(MyApplication.get()).load(item.getPhoto_url()).into(headIcon);

                        CardView cv= helper.getView(R.id.cv_item);

                        // The label is shown and the confirm row hidden before the status check,
                        // because a recycled holder keeps the visibility from its previous item.
                        helper.setGone(R.id.tv_yourevent,false);
                        helper.setGone(R.id.item_llconfirm,true);

                        // Both statuses at 3 or more show v4_date9 on a purple card. A source of 2
                        // or more with a target below 3 shows v4_date8 with the first name on a
                        // gray card. For example, source 3 and target 2 take the gray branch, and
                        // source 1 takes the last branch, which hides the label and shows the
                        // confirm row.
                        if(item.getSource_user_intro_status_id()>=3&&item.getTarget_user_intro_status_id()>=3){
                            helper.setText(R.id.tv_yourevent,R.string.v4_date9);
                            cv.setCardBackgroundColor(MyApplication.get().getResources().getColor(R.color.purple));
                        }else if(item.getSource_user_intro_status_id()>=2&&item.getTarget_user_intro_status_id()<3){
                            helper.setText(R.id.tv_yourevent,
                                    String.format(
                                            MyApplication.get().getResources().getString(R.string.v4_date8),
                                            item.getFirst_name()));
                            cv.setCardBackgroundColor(MyApplication.get().getResources().getColor(R.color.gray2));
                        }else{
                            helper.setGone(R.id.tv_yourevent,true);
                            helper.setGone(R.id.item_llconfirm,false);
                        }



                        helper.getView(R.id.item_date_rechedule).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This button calls RequestUtil.confirm with the intro id.
                                // onRefresh then reloads the current tab from page one.
                                RequestUtil.confirm(item.getClient_intro_id(),
                                        response -> DateFragment.this.onRefresh());
                            }
                        });
                    }
                };
            }

                break;
            case 1: {
                // Built once and reused on later past loads, bound to the list currentData pointed
                // to when it was first built.
                if (pastAdapter == null) {
                    pastAdapter = new LoadMoreQuickAdapter<Date>(R.layout.item_date_past,
                            currentData) {

                        @Override
                        protected void convert(BaseViewHolder helper, final Date item) {


                            // DateUtil wires the whole row and, below, the photo carousel to the
                            // date's detail view.
                            DateUtil.linkDetail(getActivity(), helper, R.id.item_date, item);
                            DateUtil.setUserTag(helper, item);

                            CarouselUtil.setRecyclerCarousel(getContext(),
                                    (CarouselView) helper.getView(R.id.item_date_headicon),
                                    item.getPhotos(), (TextView) helper.getView(R.id.item_date_index));

                            DateUtil.linkDetail(getActivity(),
                                    helper.getView(R.id.item_date_headicon), item);

                            DateUtil.showOverlaybar(item, (TextView) helper.getView(R.id.item_date_status));
                            // getEvent must return non-null here, because the event is read
                            // without a check. An empty event name hides that line.
                            Match.Event event = item.getEvent();

                            helper.setGone(R.id.item_date_datename,
                                    TextUtils.isEmpty(event.getEvent_name()));
                            helper.setText(R.id.item_date_datename, event.getEvent_name());
                            helper.setText(R.id.item_date_datevenue, event.getVenue_name());
                            helper.setText(R.id.item_date_datetime, event.getEvent_time_day());
                            helper.setText(R.id.item_date_nameage,
                                    item.getFirst_name() + ", " + item.getTarget_user_age());

                            // The action_buttons map sets the enabled flags. The visibility of the
                            // submit and sent views is then set again from the source feedback
                            // time below, and the view button's enabled state from the target
                            // feedback time, so those later checks decide the final state.
                            Map<String, Integer> btns = item.getAction_buttons();
                            helper.setGone(R.id.item_date_submit, true);
                            helper.setGone(R.id.item_date_sent, true);
                            if (btns != null) {
                                if (btns.containsKey("view_feedback")) {
                                    helper.setEnabled(R.id.item_date_view, true);
                                    helper.setGone(R.id.item_date_sent, false);
                                } else {
                                    helper.setGone(R.id.item_date_submit, false);
                                    helper.setEnabled(R.id.item_date_submit, true);
                                    helper.setEnabled(R.id.item_date_view, false);
                                }
                            }
                            String sourceFeedback = item.getSource_user_feedback_created_time();
                            String targetFeedback = item.getTarget_user_feedback_created_time();


                            // If the user has already left feedback, "sent" is shown and the
                            // submit button is hidden. Otherwise submit is shown.
                            if (!TextUtils.isEmpty(sourceFeedback)) {
                                helper.setGone(R.id.item_date_sent, false);
                                helper.setGone(R.id.item_date_submit, true);
                            } else {
                                helper.setGone(R.id.item_date_sent, true);
                                helper.setGone(R.id.item_date_submit, false);
                            }

                            item.getSource_user_feedback_created_time();
                            // The view-feedback button is enabled, and gets the "yes" background,
                            // only when the other user's feedback time is non-empty.
                            boolean half1 = !TextUtils.isEmpty(targetFeedback);
                            helper.setEnabled(R.id.item_date_view, half1);
                            helper.setBackgroundResource(R.id.item_date_view,
                                    half1 ? R.drawable.sp_bg_viewfeedback_yes
                                            : R.drawable.sp_bg_viewfeedback);
                            helper.getView(R.id.item_date_submit).setOnClickListener((v) -> {

                                // After feedback is saved, the callback reloads the past tab from
                                // page one so the row reflects it.
                                DialogUtil.showEditFeedback((HomeActivity) getActivity(),
                                        item.getClient_intro_id(), item.getFirst_name(),
                                        item.getPhoto_url(), new Runnable() {
                                            @Override
                                            public void run() {
                                                initTab(2);
                                            }
                                        });
                            });
                            helper.getView(R.id.item_date_view).setOnClickListener(v -> {
                                // Builds the review from the other user's answers already on this
                                // row, without a request. date_again is true only when the stored
                                // value is 1.
                                Feedback feedback = new Feedback();
                                feedback.setDate_again(item.getTarget_user_date_again() == 1);
                                feedback.setChemistry_rating(item.getTarget_user_chemistry_rating());
                                feedback.setEnjoy_date(item.getTarget_user_enjoy_date());
                                feedback.setUrl(item.getPhoto_url());
                                feedback.setName(item.getTarget_user_name());
                                DialogUtil.showReviewFeedback((HomeActivity) getActivity(), feedback);
                            });
                        }
                    };

                }
                mAdapter = pastAdapter;

            }

                break;
            case 2: {
                // Built once, like pastAdapter, and reused on later loads.
                if (cancelledAdapter == null) {
                    cancelledAdapter = new LoadMoreQuickAdapter<Date>(
                            R.layout.item_date_cancelled,
                            currentData) {

                        @Override
                        protected void convert(BaseViewHolder helper, final Date item) {


                            DateUtil.linkDetail(getActivity(), helper, R.id.item_date, item);
                            // The checks below overwrite one another in order. The net result:
                            // reschedule is hidden only when the source status is -3 and the
                            // target status is negative but not -2. For example, -3/-3 hides it,
                            // -3/-2 shows it, and -3/1 shows it.
                            int targetStatus = item.getTarget_user_intro_status_id();
                            int sourceStatus = item.getSource_user_intro_status_id();
                            if(targetStatus==-3){
                                helper.setVisible(R.id.item_date_rechedule,false);
                            }else{
                                helper.setVisible(R.id.item_date_rechedule,true);
                            }
                            if(sourceStatus==-3 &&targetStatus<0){
                                helper.setVisible(R.id.item_date_rechedule,false);
                            }else{
                                helper.setVisible(R.id.item_date_rechedule,true);
                            }
                            if(sourceStatus==-3 &&targetStatus>0){
                                helper.setVisible(R.id.item_date_rechedule,true);
                            }
                            if(sourceStatus==-2||targetStatus==-2){
                                helper.setVisible(R.id.item_date_rechedule,true);
                            }

                            DateUtil.setUserTag(helper, item);

                            // The context is cast to AppCompatActivity, so the host must be one.
                            CarouselUtil.setRecyclerCarousel((AppCompatActivity) getContext(),
                                    (CarouselView) helper.getView(R.id.item_date_headicon),
                                    item.getPhotos(), (TextView) helper.getView(R.id.item_date_index));
                            DateUtil.linkDetail(getActivity(),
                                    (CarouselView) helper.getView(R.id.item_date_headicon), item);

                            DateUtil.showOverlaybar(item, (TextView) helper.getView(R.id.item_date_status));

                            helper.setText(R.id.item_date_location, item.getVenue_name());
                            helper.setText(R.id.item_date_time, item.getDt_arrange_time_string());
                            helper.setText(R.id.item_date_nameage,
                                    item.getFirst_name() + ", " + item.getTarget_user_age());

                            helper.getView(R.id.item_date_rechedule).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The tapped date is stored before the picker opens,
                                            // because onVenueTime reads the field once a venue and
                                            // time are chosen.
                                            confirmDate = item;
                                            DateActionsUtil.showDateTime((HomeActivity) getActivity(),
                                                    new DateActionsUtil.DateActionListener() {

                                                        @Override
                                                        public void onTime(String request_datetime) {

                                                        }

                                                        @Override
                                                        public void onVenueTime(Venue venue,
                                                                String request_datetime) {
                                                            rescheduleDate(confirmDate,
                                                                    request_datetime, venue);
                                                        }
                                                    });

                                        }
                                    });


                        }
                    };

                }
                mAdapter = cancelledAdapter;


            }

                break;
        }
        // Shared setup for every page adapter: load-more on with the custom footer, and each
        // load-more request fetching the next page of the static currentType.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.setAnimationEnable(true);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(DateFragment.currentType, true);
            }
        });

        // Shows the credits balance and makes the pay row open the credits purchase screen.
        tv_tickets.setText(ProfileUtil.getCreditsBalance());
        mRootView.findViewById(R.id.ll_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpCreditsPay(getActivity());
            }
        });

        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(mAdapter);
        // Must run after mAdapter is assigned, because setEmptyView attaches the view to mAdapter.
        setEmptyView();
    }

    /**
     * Builds the empty-list view for mAdapter. The RecyclerView is passed as parent only for
     * layout params, with attachToRoot false.
     */
    private void setEmptyView() {



        View emptyView = LayoutInflater.from(MyApplication.get())
                .inflate(R.layout.layout_empty, rv_list, false);
        TextView text = (TextView)emptyView.findViewById(R.id.tv_empty);
        // A first-page server message wins. Without one, ONEONONE shows v4_date2, UPCOMING
        // empty_upcome and any other tab empty_pastdate.
        if (TextUtils.isEmpty(emptyMsg)) {
            if(currentType==ONEONONE){
                text.setText(R.string.v4_date2);
            }else if (currentType == UPCOMING) {
                text.setText(R.string.empty_upcome);
            } else {
                text.setText(R.string.empty_pastdate);
            }
        } else {
            text.setText(emptyMsg);
        }

        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Fetches the intro for this date and shows the other user's feedback. date_again comes from
     * the fetched intro, and the two ratings come from the cached row.
     */
    private void showFeedback(final Date item) {
        DialogUtil.showLoading((HomeActivity) getActivity(), true);
        ServerUtil.apiMelbedexCom()
                .getDateInfo(HomeActivity.accessToken, item.getClient_intro_id())
                .enqueue(new BaseCallback<GetIntroResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading((HomeActivity) getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<GetIntroResponse> call,
                            Response<GetIntroResponse> response) {
                        super.onResponse(call, response);

                        // response.body() is dereferenced without a check, so this relies on a
                        // body being present. A null intro shows nothing.
                        Intro intro = response.body().getIntro();

                        if (intro != null) {
                            Feedback fb = new Feedback();
                            fb.setDate_again(intro.getTarget_user_date_again() == 1);
                            fb.setChemistry_rating(item.getTarget_user_chemistry_rating());
                            fb.setEnjoy_date(item.getTarget_user_enjoy_date());

                            DialogUtil.showReviewFeedback((HomeActivity) getActivity(), fb);
                        }
                    }
                });
    }

    /**
     * Shows a loader and, only when the date has an event, fetches that event's details by intro
     * id, sent as a string, and event id. A non-null result opens the event dialog.
     */
    private void showInfo(final Date item) {
        DialogUtil.showLoading((HomeActivity) getActivity(), true);

        Match.Event event = item.getEvent();

        if (event != null) {
            ServerUtil.apiMelbedexCom()
                    .getEvent(HomeActivity.accessToken, item.getClient_intro_id() + "",
                            event.getEvent_id())
                    .enqueue(new BaseCallback<GetEventResponse>() {
                        @Override
                        public void onServerFinished() {
                            super.onServerFinished();
                            DialogUtil.showLoading((HomeActivity) getActivity(), false);
                        }

                        @Override
                        public void onResponse(Call<GetEventResponse> call,
                                Response<GetEventResponse> response) {
                            super.onResponse(call, response);
                            Logger.d("showInfo:onResponse");
                            DateEventResponse.EventsBean event1 = response.body().getEvent();
                            if (event1 != null) {

                                DialogUtil.showEvent((HomeActivity) getActivity(), item, event1);
                            }
                        }
                    });
        }
    }

    /**
     * Binds every view used later and sets the tab listeners. It must run before setCounts,
     * setClickable or initTab touch these fields.
     */
    private void initView() {
        titlebar_headicon = (ImageView) mRootView.findViewById(R.id.titlebar_headicon);
        rv_list = (RecyclerView) mRootView.findViewById(R.id.rv_date_list);
        mLayoutManager = new LinearLayoutManager(getContext());
        rl_datetype1 = (RelativeLayout) mRootView.findViewById(R.id.rl_datetype1);
        rl_datetype2 = (RelativeLayout) mRootView.findViewById(R.id.rl_datetype2);
        rl_datetype3 = (RelativeLayout) mRootView.findViewById(R.id.rl_datetype3);
        rl_datetype4 = (RelativeLayout) mRootView.findViewById(R.id.rl_datetype4);
        tv_datetype1 = (TextView) mRootView.findViewById(R.id.tv_datetype1);
        tv_datetype2 = (TextView) mRootView.findViewById(R.id.tv_datetype2);
        tv_datetype3 = (TextView) mRootView.findViewById(R.id.tv_datetype3);
        tv_datetype4 = (TextView) mRootView.findViewById(R.id.tv_datetype4);
        tv_dateunread1 = (TextView) mRootView.findViewById(R.id.tv_dateunread1);
        tv_dateunread2 = (TextView) mRootView.findViewById(R.id.tv_dateunread2);
        tv_dateunread3 = (TextView) mRootView.findViewById(R.id.tv_dateunread3);
        tv_dateunread4 = (TextView) mRootView.findViewById(R.id.tv_dateunread4);
        tv_tickets = (TextView) mRootView.findViewById(R.id.tv_tickets);

        // Tab mapping: the first tile opens ONEONONE (4), the second PAST (2) and the fourth
        // UPCOMING (1). The third tile gets no listener.
        rl_datetype1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTab(ONEONONE);
            }
        });
        rl_datetype2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTab(2);
            }
        });
        rl_datetype4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTab(1);
            }
        });
    }

    final void initTab(int type) {
        // The message, page and type are reset before the request, because the callbacks and
        // listeners read these fields.
        emptyMsg = "";
        dataPage = 1;
        currentType = type;
        // A tab's label is disabled while that tab is selected, which marks it as the current one.
        tv_datetype1.setEnabled(type != ONEONONE);
        tv_datetype2.setEnabled(type != 2);

        tv_datetype4.setEnabled(type != 1);
        // Tabs stay unclickable until the request's onServerFinished re-enables them, so two loads
        // never race on dataPage and currentType.
        setClickable(false);
        initData(type);
    }

    private void setClickable(boolean clickable) {
        rl_datetype1.setClickable(clickable);
        rl_datetype2.setClickable(clickable);
        rl_datetype3.setClickable(clickable);
        rl_datetype4.setClickable(clickable);

    }


    /**
     * Resets the date and time selection panel to its default texts and hides it along with its
     * venue line. datetimeSelectView must be non-null, because it is dereferenced at once.
     */
    private void clearDatetimeSelectView() {
        View view = datetimeSelectView;
        view.setVisibility(View.GONE);
        TextView date = (TextView) view.findViewById(R.id.dia_tv_date);
        TextView time = (TextView) view.findViewById(R.id.dia_tv_time);
        TextView title = (TextView) view.findViewById(R.id.dia_tv_title);
        TextView venue = (TextView) view.findViewById(R.id.dia_tv_venue);
        Button continueBt1 = (Button) view.findViewById(R.id.dia_bt_continue);
        venue.setText(R.string.date_venue);
        time.setText(R.string.date_time);
        date.setText(R.string.date_date);
        title.setText(R.string.dia_title1);
        continueBt1.setText(R.string.dia_continue);
        venue.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        date.setVisibility(View.VISIBLE);
    }

    /**
     * Confirms the date, marks it locally with source status 2, redraws, and then shows the rating
     * dialog.
     */
    private void confirmDate(final Date match) {


        DateRequestUtil.confirm((HomeActivity) getActivity(), match.getClient_intro_id(),
                new DateRequestUtil.DateRequestInterface() {
                    @Override
                    public void afterResponse(Response<DateActionResponse> response) {

                        DateUtil.checkActionDateResponse(getActivity(), response.body(), match);
                        match.setSource_user_intro_status_id(2);
                        mAdapter.notifyDataSetChanged();
                        DialogUtil.showRate((AppCompatActivity) getActivity());
                    }
                });
    }

    /**
     * Like confirmDate, but through the double-confirm request and without the rating dialog.
     */
    private void doubleConfirmDate(final Date match) {


        DateRequestUtil.doubleConfirm((HomeActivity) getActivity(), match.getClient_intro_id(),

                new DateRequestUtil.DateRequestInterface() {
                    @Override
                    public void afterResponse(Response<DateActionResponse> response) {

                        DateUtil.checkActionDateResponse(getActivity(), response.body(), match);
                        match.setSource_user_intro_status_id(2);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends a confirmed time and venue. confirmTime, changeDateTime and rescheduleDate all send
     * their result to afterChangeTime.
     */
    private void confirmTime(final Date match, final String request_datetime,
            final Venue venue) {


        DateRequestUtil.confirmTime((HomeActivity) getActivity(), match.getClient_intro_id(),
                request_datetime, venue,

                new DateRequestUtil.DateRequestInterface() {
                    @Override
                    public void afterResponse(Response<DateActionResponse> response) {
                        afterChangeTime(match, response, request_datetime, venue);
                    }
                });
    }

    private void changeDateTime(final Date match, final String request_datetime,
            final Venue venue) {


        DateRequestUtil.changeDateTime((HomeActivity) getActivity(), match.getClient_intro_id(),
                request_datetime, venue,

                new DateRequestUtil.DateRequestInterface() {
                    @Override
                    public void afterResponse(Response<DateActionResponse> response) {
                        afterChangeTime(match, response, request_datetime, venue);
                    }
                });
    }

    private void rescheduleDate(final Date match, final String request_datetime,
            final Venue venue) {


        DateRequestUtil.reshedule((HomeActivity) getActivity(), match.getClient_intro_id(),
                request_datetime, venue,

                new DateRequestUtil.DateRequestInterface() {
                    @Override
                    public void afterResponse(Response<DateActionResponse> response) {
                        afterChangeTime(match, response, request_datetime, venue);
                    }
                });
    }

    /**
     * Reports the response with a retry callback that reopens the date and time picker, then
     * updates the cached date and redraws the list.
     */
    private void afterChangeTime(Date match, Response<DateActionResponse> response,
            String request_datetime, Venue venue) {
        DateUtil.checkActionDateResponse(getActivity(), response.body(), match,
                new Runnable() {
                    @Override
                    public void run() {
                        DateActionsUtil
                                .showDateTime((HomeActivity) getActivity(),
                                        new DateActionsUtil.DateActionListener() {

                                            @Override
                                            public void onTime(String request_datetime) {

                                            }

                                            @Override
                                            public void onVenueTime(Venue venue,
                                                    String request_datetime) {
                                                // The retry acts on the confirmDate field, the last
                                                // date whose reschedule button was tapped, not on
                                                // the match passed in.
                                                changeDateTime(confirmDate,
                                                        request_datetime, venue);
                                            }
                                        });

                    }
                });
        // response.body() must be non-null here. The cached date is changed only when the response
        // has no message.
        if (TextUtils.isEmpty(response.body().getMessage())) {

            // On the CANCELLLED tab the date leaves the list. On any other tab it gets source
            // status 2, the new time text and the venue's address.
            if (currentType == CANCELLLED) {
                currentData.remove(match);
            }else{
                Logger.d("afterChangeTime:"+currentType);
                match.setSource_user_intro_status_id(2);
                match.setDt_arrange_time_string(request_datetime);
                match.setVenue_address(venue.getAddress());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches venues for the chosen time and opens the picker only for a successful response with
     * a body.
     */
    private void getVenues(final String request_datetime, final TextView venueTv) {

        DialogUtil.showLoading((HomeActivity) getActivity(), true);

        ServerUtil.apiMelbedexCom()
                .getVenues(HomeActivity.accessToken, request_datetime)
                .enqueue(new BaseCallback<GetVenue>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading((HomeActivity) getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<GetVenue> call,
                            Response<GetVenue> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful() && response.body() != null) {
                            showVenues(response.body(), venueTv);
                        }


                    }
                });

    }

    private void showVenues(final GetVenue b, TextView venueTv) {
        // Picker rows are venue names in server order, so a picked index also indexes
        // b.getVenues().
        final List<String> items = new ArrayList<>();
        final TextView tv = venueTv;
        for (Venue v : b.getVenues()) {
            items.add(v.getName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(),
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        if (items.size() > 0) {
                            tv.setText(items.get(options1));
                            // Uses the same index to store the picked venue's id in venueId.
                            venueId = b.getVenues().get(options1).getVenue_id();
                        }
                    }
                }).build();
        pvOptions.setPicker(items);
        pvOptions.show();

    }

    @Override
    public void onRefresh() {
        // Refresh requests before the view exists are ignored, because initTab needs the views
        // from initView.
        if (mRootView == null) {
            return;
        }
        // Reloads the current tab from page one.
        initTab(currentType);
    }

    @Override
    public void onHeadIconChanged() {
        setHeadIcon();
    }

    @Override
    public boolean isDataComplete() {
        // Always reports complete.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to hide a visible selection panel. Otherwise the host
        // handles it.
        if (datetimeSelectView != null && datetimeSelectView.getVisibility() == View.VISIBLE) {
            datetimeSelectView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void setHeadIcon() {
        // The avatar view exists only after initView, so calls from onResume or onHeadIconChanged
        // before that do nothing.
        if (titlebar_headicon != null) {

            Glide.with(MyApplication.get())
                    .load(DataCenter.getInstance().getHeadicon())
                    .into(titlebar_headicon);
            titlebar_headicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens MeActivity.
                    Intent meIntent = new Intent(getContext(), MeActivity.class);
                    startActivity(meIntent);
                }
            });

        }

    }

    /**
     * Load-more footer that inflates view_load_more and gives the adapter the child view for each
     * state: loading, failed, ended and complete.
     */
    private static class CustomLoadMoreView extends BaseLoadMoreView {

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
