/*
 * Shows the signed-in user's list of date events from the server, with header counters for credits
 * and event tickets and an in-page detail panel for a single event. onCreateView inflates the
 * layout once, and checkAction then calls initTab, which resets paging state and fetches the
 * events. Each response rebuilds the list adapter in setDateEvents, and tapping a row or an avatar
 * opens setEventDetail over the list. Joining goes through Utils.showEvent, and cancelling goes
 * through a confirm dialog and DateEventUtil.cancelJoin. Both refetch the list afterwards, so the
 * list always reflects the server after a change. The fragment reports the upcoming count to its
 * host through OnFragmentInteractionListener.
 */
package com.melbedex.lovestruckpremium.fra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.data.profile.Currency;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.DatesResponse;
import com.melbedex.lovestruckpremium.server.response.eventdate.DateEventResponse;
import com.melbedex.lovestruckpremium.util.DateActionsUtil;
import com.melbedex.lovestruckpremium.util.DateEventUtil;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.DensityUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.melbedex.lovestruckpremium.util.TimeUtil;
import com.melbedex.lovestruckpremium.v4.Utils;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class DateEventFragment extends Fragment implements OnActivityInteractionListener {

    /**
     * Tab index that onRefresh and the cancel-join callback pass to initTab.
     */
    public static final int UPCOMING = 1;
    Date confirmDate;
    private View mRootView;
    private ImageView titlebar_headicon;
    private RecyclerView rv_list;
    private LinearLayoutManager mLayoutManager;
    /**
     * Adapter currently attached to rv_list, assigned in setDateEvents. initData(boolean),
     * setEmptyView and afterChangeTime all call it, so they need setDateEvents to have built an
     * adapter first.
     */
    private BaseQuickAdapter mAdapter;
    private TextView tv_tickets, tv_events;
    /**
     * Host activity callback, set in onAttach only if the context implements the interface; while
     * it is null, setCounts reports nothing.
     */
    private OnFragmentInteractionListener mListener;
    private LinearLayout ll_pay, ll_pay_event;

    /**
     * One-based page number for the paged request in initData(boolean). It advances after each
     * successful page and goes back to 1 in initTab.
     */
    int dataPage = 1;

    /**
     * Server message shown by setEmptyView. Only the first page of initData(boolean) fills it, and
     * initTab clears it.
     */
    String emptyMsg;

    List<Date> upcomingDate = new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener is accepted silently, and the count
        // callbacks are simply skipped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps setCounts from calling an activity the fragment has left.
        mListener = null;
    }

    public DateEventFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is cached across view recreation, so the view lookups, click listeners and
        // the first data load in this block run once per fragment instance, not on every
        // onCreateView.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_date_event, container, false);
            tv_tickets = mRootView.findViewById(R.id.tv_tickets);
            ll_pay_event = (LinearLayout) mRootView.findViewById(R.id.ll_pay_event);
            tv_events = (TextView) mRootView.findViewById(R.id.tv_event);
            ll_pay = (LinearLayout) mRootView.findViewById(R.id.ll_pay);
            // Both pay rows open a purchase screen: credits here, event tickets below.
            ll_pay.setOnClickListener(view -> {
                JumpUtil.jumpCreditsPay(getActivity());
            });
            ll_pay_event.setOnClickListener(view -> {
                JumpUtil.jumpEventsPay(getActivity());
            });
            initView();
            // First load; it must come after initView because the response handler writes into
            // rv_list and the header views.
            checkAction();
        }
        return mRootView;
    }

    private void initDateEvents() {
        // Loading indicator stays up until onServerFinished below turns it off.
        DialogUtil.showActivityLoading((AppCompatActivity) getActivity(), true);
        // Requests the event list with the current access token and a fixed argument of 1, and
        // delivers the result asynchronously to the callback.
        ServerUtil.apiMelbedexCom().getDates(HomeActivity.accessToken, 1)
                .enqueue(new BaseCallback<DateEventResponse>() {
                    @Override
                    public void onResponse(Call<DateEventResponse> call, Response<DateEventResponse> response) {
                        super.onResponse(call, response);
                        // The credits balance row is shown only for a profile whose verified flag
                        // is exactly 1, and is hidden for any other value.
                        if (DataCenter.getInstance().getMe().getIs_verified() == 1) {
                            tv_tickets.setText(ProfileUtil.getCreditsBalance());
                            ll_pay.setVisibility(View.VISIBLE);
                        } else {
                            ll_pay.setVisibility(View.GONE);
                        }
                        // The event-ticket row depends on the app-wide HomeActivity.events flag
                        // being 1. Its text is the ticket count converted to a string by prefixing
                        // "".
                        if(HomeActivity.events == 1){
                            tv_events.setText("" + DataCenter.getInstance().getMe().getEvent_tickets());
                            ll_pay_event.setVisibility(View.VISIBLE);
                        }else{
                            ll_pay_event.setVisibility(View.GONE);
                        }
                        // Retrofit gives a null body for an unsuccessful response, and
                        // setDateEvents then returns before touching the list.
                        dateEventResponse = response.body();
                        setDateEvents();
                    }

                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(getActivity(), false);
                    }
                });
    }

    /**
     * Most recent event response, replaced by every load and read only by setDateEvents.
     */
    DateEventResponse dateEventResponse;

    BaseQuickAdapter upcomingAdapter;
    private BaseQuickAdapter<DateEventResponse.EventsBean, BaseViewHolder> confirmAdapter;

    /**
     * Rebuilds the list from dateEventResponse: it reports counts, then creates a fresh adapter
     * over the events and attaches it. Because a new adapter is created on every call, earlier row
     * state and listeners are discarded with the old one.
     */
    private void setDateEvents() {
        if (dateEventResponse == null) {
            return;
        }

        List<DateEventResponse.EventsBean> events = dateEventResponse.getEvents();
        // Counts are forwarded even when the events list is null, so the host's badge updates
        // before the early return below.
        setCounts(dateEventResponse.getUpcoming_count(), dateEventResponse.getPast_count());

        if (events == null) {
            return;
        }
        // Reuses the single layout manager created in initView for every rebuilt adapter.
        rv_list.setLayoutManager(mLayoutManager);
        (confirmAdapter = new LoadMoreQuickAdapter<DateEventResponse.EventsBean>
                (R.layout.item_dateupcoming, events) {
            @Override
            protected void convert(BaseViewHolder helper, DateEventResponse.EventsBean item) {
                helper.setText(R.id.item_dateevent_name, item.getEvent_name());
                LogUtils.d("==item:" + LanguageUtil.getLanguage(getContext()) + "/day:" + item.getMonth());

                // Any language other than simplified or Hong Kong Chinese gets month and day
                // separated by a space, for example month "Mar" and day "5" give "Mar 5". The two
                // Chinese locales join them with no space and append 日.
                if (!LanguageUtil.getLanguage(getContext()).equals("zh_CN") && !LanguageUtil
                        .getLanguage(getContext()).equals("zh_HK")) {
                    helper.setText(R.id.item_dateevent_day, item.getMonth() + " " + item.getDay());//英文
                } else {
                    helper.setText(R.id.item_dateevent_day, item.getMonth() + item.getDay() + "日");
                }

                helper.setText(R.id.item_dateevent_time, getString(R.string.v4_date3)  + " " + item.getEvent_time_time());

                helper.setText(R.id.item_dateevent_hour, item.getVenue_name() + ",  " + item.getVenue_address());

                helper.setText(R.id.item_dateevent_addrs, item.getVenue_name());
                helper.setText(R.id.item_dateevent_addrs1, item.getVenue_address());

                // Picks the plural or singular template by credit count. For example, 2 credits
                // uses v4_date4 while 1 or 0 uses v4_date41, each filled with the count as text
                // and the cutoff date. The regular price below follows the same rule.
                String earlyBirdCredits = item.getDate_credits_early_bird() > 1 ?
                        String.format(getString(R.string.v4_date4), item.getDate_credits_early_bird()+"", item.getEarly_bird_date()) :
                        String.format(getString(R.string.v4_date41), item.getDate_credits_early_bird()+"", item.getEarly_bird_date());
                String regularCredits = item.getDate_credits()  > 1 ?
                        String.format(getString(R.string.v4_date5), item.getDate_credits()+"", item.getRegular_date()) :
                        String.format(getString(R.string.v4_date51), item.getDate_credits()+"", item.getRegular_date());

                helper.setText(R.id.item_credits1, earlyBirdCredits);
                helper.setText(R.id.item_credits2, regularCredits);

                helper.setText(R.id.item_dateevent_gift, item.getPrice_includes());

                // A joined event (flag above 0) shows the "your event" label and hides the join
                // button. setGone(id, false) makes a view visible.
                if (item.getIsJoined() > 0) {
                    helper.setGone(R.id.tv_yourevent, false);
                    helper.setGone(R.id.item_dateevent_join, true);
                } else {
                    helper.setGone(R.id.tv_yourevent, true);
                    helper.setGone(R.id.item_dateevent_join, false);

                    // The join listener is bound only on unjoined rows, and it is re-bound every
                    // time the row is bound.
                    helper.getView(R.id.item_dateevent_join).setOnClickListener(view -> {
                        // Without at least one event ticket the user is sent to buy tickets.
                        // Otherwise the join dialog runs and its callback refetches the list so
                        // the row shows as joined.
                        if (DataCenter.getInstance().getMe().getEvent_tickets() < 1) {
                            JumpUtil.jumpEventsPay(getActivity());
                        } else {
                            Utils.showEvent(HomeActivity.get(), item, () -> {
                                initData();
                            });
                        }

                    });


                }

                List<DateEventResponse.EventsBean.ConfirmDateMatchesBean> confirm_date_matches = item.getConfirm_date_matches();
                // A null and an empty match list are handled the same way: the confirmed-matches
                // section is hidden.
                if (confirm_date_matches == null || confirm_date_matches.size() == 0) {

                    helper.setGone(R.id.ll_confirm, true);

                } else {

                    helper.setGone(R.id.ll_confirm, false);
                    setText((TextView) helper.getView(R.id.item_dateevent_confirm), R.string.confirm_tip, confirm_date_matches.size());
                    LinearLayout con = helper.getView(R.id.ll_items_confirm);
                    // Recycled rows keep their old avatars, so the container is cleared before the
                    // current item's avatars are added.
                    con.removeAllViews();
                    for (DateEventResponse.EventsBean.ConfirmDateMatchesBean confirmDateMatchesBean : confirm_date_matches) {
                        View view1 = getConfirmItem(con, confirmDateMatchesBean);
                        // Tapping any confirmed-match avatar opens the detail panel for the whole
                        // event, not the matched profile.
                        view1.setOnClickListener(view -> setEventDetail(item));
                    }

                }


                List<DateEventResponse.EventsBean.PotentialDateMatchesBean> potential_date_matches = item.getPotential_date_matches();
                if (potential_date_matches == null || potential_date_matches.size() == 0) {

                    helper.setGone(R.id.ll_potential, true);
                } else {

                    helper.setGone(R.id.ll_potential, true);
                    LinearLayout con = helper.getView(R.id.ll_items_potential);
                    // Same clearing as for confirmed matches, so repeated binds of a recycled row
                    // do not duplicate avatars.
                    con.removeAllViews();
                    setText((TextView) helper.getView(R.id.item_dateevent_potential), R.string.potential_tip, potential_date_matches.size());
                    for (DateEventResponse.EventsBean.PotentialDateMatchesBean potentialDateMatchesBean : potential_date_matches) {
                        View view1 = getPotentialItem(con, potentialDateMatchesBean);
                        view1.setOnClickListener(view -> setEventDetail(item));
                    }
                }

            }
        }).getLoadMoreModule().setEnableLoadMore(false);
        confirmAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the same events list the adapter was built with, so the tapped
            // row and the opened detail match.
            setEventDetail(events.get(position));
        });
        rv_list.setAdapter(confirmAdapter);
        mAdapter = confirmAdapter;
        // Empty view is attached only when the server returned an empty, non-null list; a null
        // list returned earlier without an adapter.
        if (events.size() <= 0) {
            setEmptyView();
        }
    }

    /**
     * Fills and shows the detail panel that sits inside this fragment's layout for one event, and
     * binds its join, cancel and avatar actions to that item. Each call re-binds every listener to
     * the new item, so a reopened panel never acts on an event shown earlier.
     */
    private void setEventDetail(DateEventResponse.EventsBean item) {

        View container = mRootView.findViewById(R.id.date_datedetail);
        container.setVisibility(View.VISIBLE);
        // Back only hides the panel; the list underneath is kept as it was.
        container.findViewById(R.id.btn_back).setOnClickListener(view -> {
            container.setVisibility(View.GONE);
        });
        TextView titleOfPage = ((TextView) container.findViewById(R.id.tv_title));
        titleOfPage.setText(item.getEvent_name());
        titleOfPage.setText(R.string.oneevent);

        ImageView item_dateevent_image = container.findViewById(R.id.item_dateevent_image);
        TextView item_dateevent_status = container.findViewById(R.id.item_dateevent_status);
        // The "joined" status label appears only when the joined flag is exactly 1.
        item_dateevent_status.setVisibility(item.getIsJoined() == 1 ? View.VISIBLE : View.GONE);
        TextView item_dateevent_time = container.findViewById(R.id.item_dateevent_time);
        TextView item_dateevent_hour = container.findViewById(R.id.item_dateevent_hour);
        TextView item_dateevent_addrs = container.findViewById(R.id.item_dateevent_addrs);
        TextView item_dateevent_venuename = container.findViewById(R.id.item_dateevent_venuename);
        TextView item_dateevent_discount1 = container.findViewById(R.id.item_dateevent_discount1);
        TextView item_dateevent_discount2 = container.findViewById(R.id.item_dateevent_discount2);
        TextView item_dateevent_discount3 = container.findViewById(R.id.item_dateevent_discount3);
        TextView item_dateevent_discount4 = container.findViewById(R.id.item_dateevent_discount4);
        TextView item_dateevent_count = container.findViewById(R.id.item_dateevent_count);
        TextView item_dateevent_confirmcount = container.findViewById(R.id.item_dateevent_confirmcount);
        TextView item_dateevent_price1 = container.findViewById(R.id.item_dateevent_price1);
        TextView item_dateevent_price11 = container.findViewById(R.id.item_dateevent_price11);
        TextView item_dateevent_discount11 = container.findViewById(R.id.item_dateevent_discount11);
        TextView item_dateevent_discount21 = container.findViewById(R.id.item_dateevent_discount21);
        TextView item_dateevent_confirm = container.findViewById(R.id.item_dateevent_confirm);
        TextView item_dateevent_select = container.findViewById(R.id.item_dateevent_select);

        Glide.with(MyApplication.get())
                .load(item.getEvent_photo_url())
                .into(item_dateevent_image);

        item_dateevent_time.setText(item.getEvent_time_day());
        item_dateevent_hour.setText(item.getEvent_time_time());
        item_dateevent_addrs.setText(item.getVenue_address());
        item_dateevent_venuename.setText(item.getVenue_name());

        // These look up the same select and confirm views as the two lines above, under join and
        // cancel names. The select view is the join button and the confirm view is the cancel
        // button.
        TextView item_dateevent_join = container.findViewById(R.id.item_dateevent_select);
        TextView item_dateevent_canceljoin = container.findViewById(R.id.item_dateevent_confirm);
        // Joined events show only the cancel button, and unjoined events show only the join
        // button.
        if (item.getIsJoined() > 0) {
            item_dateevent_join.setVisibility(View.GONE);
            item_dateevent_canceljoin.setVisibility(View.VISIBLE);
        } else {
            item_dateevent_join.setVisibility(View.VISIBLE);
            item_dateevent_canceljoin.setVisibility(View.GONE);
            if(ProfileUtil.join()){
                item_dateevent_join.setBackgroundResource(R.drawable.sp_bg_diaconfirm);
            }else {
                item_dateevent_join.setBackgroundResource(R.drawable.sp_bg_diaconfirm);
                item_dateevent_join.setVisibility(View.VISIBLE);
                item_dateevent_canceljoin.setVisibility(View.GONE);
            }
        }

        String price1 = item.getPrice_online() + "";
        String price2 = item.getPrice_includes();
        String price3 = item.getPrice_online_discounted() + "";
        Currency currency = item.getCurrency();



        String priceText1 = String.format(getString(R.string.dateevent_price1),
                (currency.getSymbol() + price1));

        String priceText2 = String.format(getString(R.string.dateevent_price2),
                (currency.getSymbol() + price3));

        // Text of what the price includes, shown below prefixed with an asterisk.
        String priceText4 = String.format(getString(R.string.dateevent_price3), price2);


        // Early-bird price and its discount line are hidden once the event's start time no longer
        // allows early-bird pricing, according to TimeUtil.
        if (!TimeUtil.isValidEarlyBirdTime(item.getStart_time())) {
            item_dateevent_price1.setVisibility(View.GONE);
            item_dateevent_discount1.setVisibility(View.GONE);
        }

        item_dateevent_discount2.setVisibility(View.GONE);


        // Early-bird date computed from the start time fills the early1 and early2 templates.
        // Those templates are then parsed as HTML so their markup renders.
        String earlyDate = TimeUtil.getEarlyBirdPrice(item.getStart_time());

        String early_price1 = String.format(getString(R.string.early1),
                earlyDate);

        String early_price2 = String.format(getString(R.string.early2),
                earlyDate);

        String priceText5 = String.format(getString(R.string.dateevent_price1),
                (currency.getSymbol() + item.getPrice_door()));

        String priceText6 = String.format(getString(R.string.dateevent_price2),
                (currency.getSymbol() + item.getPrice_door_discounted()));

        item_dateevent_discount1.setText(R.string.dc1);
        item_dateevent_discount3.setText("*" + priceText4);

        item_dateevent_discount11.setText(R.string.dc2);
        item_dateevent_discount21.setVisibility(View.GONE);
        item_dateevent_price1.setText(Html.fromHtml(early_price1));
        item_dateevent_price11.setText(Html.fromHtml(early_price2));

        LinearLayout ll_con = container.findViewById(R.id.ll_confirm);
        LinearLayout ll_po = container.findViewById(R.id.ll_potential);
        List<DateEventResponse.EventsBean.ConfirmDateMatchesBean> confirm_date_matches = item.getConfirm_date_matches();
        // The confirmed count line is filled even when the list is null or empty, showing 0.
        setText(item_dateevent_confirmcount, R.string.confirm_tip, confirm_date_matches == null ? 0 : confirm_date_matches.size());
        if (confirm_date_matches == null || confirm_date_matches.size() == 0) {

            ll_con.setVisibility(View.GONE);

        } else {
            ll_con.setVisibility(View.VISIBLE);
            LinearLayout con = container.findViewById(R.id.ll_confirmcontainer);
            // Cleared first because the same panel views are reused each time an event is opened.
            con.removeAllViews();
            for (DateEventResponse.EventsBean.ConfirmDateMatchesBean confirmDateMatchesBean : confirm_date_matches) {
                View view1 = getConfirmItem(con, confirmDateMatchesBean);
                view1.setOnClickListener(view -> {
                    // A confirmed-match avatar opens that person's profile, using the client id
                    // converted to a string.
                    JumpUtil.jumpDetail(getActivity(), "" + confirmDateMatchesBean.getClient_id());
                });
            }
        }

        List<DateEventResponse.EventsBean.PotentialDateMatchesBean> potential_date_matches = item.getPotential_date_matches();
        // The extra discount line shows only when five or more potential matches exist. For
        // example, 4 matches hide it and 5 show it.
        if(potential_date_matches != null && potential_date_matches.size() >= 5){
            item_dateevent_discount4.setVisibility(View.VISIBLE);
        }else{
            item_dateevent_discount4.setVisibility(View.GONE);
        }
        setText(item_dateevent_count, R.string.potential_tip, potential_date_matches == null ? 0 : potential_date_matches.size());
        item_dateevent_count.setVisibility(View.GONE);

        if (potential_date_matches == null || potential_date_matches.size() == 0) {

            ll_po.setVisibility(View.GONE);

        } else {

            ll_po.setVisibility(View.GONE);
            LinearLayout con = container.findViewById(R.id.ll_potentialcontainer);
            // Cleared so avatars from a previously opened event do not remain.
            con.removeAllViews();
            for (DateEventResponse.EventsBean.PotentialDateMatchesBean potentialDateMatchesBean : potential_date_matches) {
                View view1 = getPotentialItem(con, potentialDateMatchesBean);
                view1.setOnClickListener(view -> {
                    JumpUtil.jumpDetail(getActivity(), ""+potentialDateMatchesBean.getClient_id(), false);

                });
            }
        }

        item_dateevent_select.setOnClickListener(view -> {
            // Same ticket check as on the list row. With tickets, a successful join hides the
            // panel and refetches the list.
            if (DataCenter.getInstance().getMe().getEvent_tickets() < 1) {
                JumpUtil.jumpEventsPay(getActivity());
            } else {
                // Exceptions thrown while opening the join dialog are printed and swallowed, so
                // the panel stays open.
                try {
                    Utils.showEvent(HomeActivity.get(), item,  ()->{
                        container.setVisibility(View.GONE);
                        initData();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        item_dateevent_canceljoin.setOnClickListener(view -> {

            // The cancel dialog shows the event's venue, day, time and name. Only its confirm
            // runnable proceeds to the server call.
            DialogUtil.showEventDetailDialog((AppCompatActivity) getActivity(), item.getVenue_name(), item.getEvent_time_day(),
                    item.getEvent_time_time(), item.getEvent_name(), null, new Runnable() {
                        @Override
                        public void run() {
                            // After the cancellation succeeds, the panel closes and the list
                            // reloads through initTab so the row returns to unjoined.
                            DateEventUtil.cancelJoin((AppCompatActivity) getActivity(), "" + item.getEvent_id(), new Runnable() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                    initTab(UPCOMING);
                                }
                            });

                        }
                    });


        });
    }

    /**
     * Formats a string resource with the count as text and renders the result as HTML. For
     * example, a count of 3 fills the template's placeholder with "3".
     */
    private void setText(TextView tv, int strId, int count) {
        tv.setText(Html.fromHtml(String.format(getString(strId), ""+count)));
    }


    /**
     * Builds a 70 dp square avatar with a 5 dp right margin and 12 dp corners, loads the photo
     * with a placeholder and appends it to the container. It returns the view so the caller can
     * attach the click action.
     */
    private View getPotentialItem(LinearLayout con, DateEventResponse.EventsBean.PotentialDateMatchesBean potentialDateMatchesBean) {
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(DensityUtil.dip2px(getContext(), 12));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 70),
                DensityUtil.dip2px(getContext(), 70));

        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 5);
        Glide.with(getActivity())
                .load(potentialDateMatchesBean.getPhoto_url())
                .placeholder(R.mipmap.potential_date_gaitubao_100x100)
                .into(imageView);
        con.addView(imageView, layoutParams);
        return imageView;
    }

    /**
     * Same size, margin and corners as the potential avatar, plus a 1 dp purple border that marks
     * the match as confirmed.
     */
    private View getConfirmItem(LinearLayout con, DateEventResponse.EventsBean.ConfirmDateMatchesBean confirmDateMatchesBean) {
        RoundedImageView imageView = new RoundedImageView(getContext());

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 70),
                DensityUtil.dip2px(getContext(), 70));
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 5);

        imageView.setCornerRadius(DensityUtil.dip2px(getContext(), 12));

        Glide.with(getActivity())
                .load(confirmDateMatchesBean.getPhoto_url())
                .placeholder(R.mipmap.potential_date_gaitubao_100x100)
                .into(imageView);

        imageView.setBorderColor(getResources().getColor(R.color.purple));
        imageView.setBorderWidth((float) DensityUtil.dip2px(getContext(), 1));
        con.addView(imageView, layoutParams);
        return imageView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header avatar is reloaded on every resume, so a photo changed on another screen
        // shows up on return.
        setHeadIcon();
    }

    /**
     * Full reload of the event list with no paging; join callbacks and initTab both go through it.
     */
    private void initData() {
        initDateEvents();
    }


    /**
     * Loads one page of dates into the current adapter, starting from dataPage, and updates the
     * load-more footer when hasLoadMore is true.
     */
    private void initData(boolean hasLoadMore) {

        DialogUtil.showLoading((HomeActivity) getActivity(), true);

        ServerUtil.apiMelbedexCom().getDates(HomeActivity.accessToken, 1, dataPage)
                .enqueue(new BaseCallback<DatesResponse>() {

                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading((HomeActivity) getActivity(), false);
                    }

                    @Override
                    public void onResponse(Call<DatesResponse> call,
                                           Response<DatesResponse> response) {
                        super.onResponse(call, response);
                        // A failed response returns before dataPage is increased, so the next call
                        // asks for the same page again.
                        if (!response.isSuccessful()) {
                            return;
                        }

                        // Only the first page sets the empty-state message.
                        if (dataPage == 1) {
                            emptyMsg = response.body().getMessage();
                        }

                        dataPage++;

                        List<Date> dates = response.body().getDates();

                        if (hasLoadMore) {
                            // An empty or null page marks the end of the list; any non-empty page
                            // lets the footer offer more.
                            if (dates == null || dates.size() == 0) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }

                        mAdapter.addData(dates);
                    }
                });
    }

    /**
     * Only the upcoming count reaches the host; the past count is accepted but not forwarded.
     */
    private void setCounts(int upcoming, int past) {
        if (mListener != null) {
            mListener.onDateCount(upcoming);
        }
    }



    private void setEmptyView() {
        // Inflated from the application context with no parent, because the adapter places the
        // view itself.
        View view = LayoutInflater.from(MyApplication.get()).inflate(R.layout.layout_empty, null);
        TextView tv_empty = view.findViewById(R.id.tv_empty);

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default
        // upcoming-empty text.
        if (TextUtils.isEmpty(emptyMsg)) {
            tv_empty.setText(R.string.empty_upcome);
        } else {
            tv_empty.setText(emptyMsg);
        }

        mAdapter.setEmptyView(view);
    }


    private void initView() {
        titlebar_headicon = mRootView.findViewById(R.id.titlebar_headicon);

        // The layout manager is created once here and reused by every adapter setDateEvents
        // builds.
        rv_list = mRootView.findViewById(R.id.rv_date_list);
        mLayoutManager = new LinearLayoutManager(getContext());
        tv_tickets = mRootView.findViewById(R.id.tv_tickets);
    }

    /**
     * Resets the paging counter and empty message before reloading, so a refresh starts as if the
     * fragment were new.
     */
    final void initTab(int index) {
            emptyMsg = "";
            dataPage = 1;
            initData();
    }

    /**
     * Sends a new time and venue for the date's client intro id. The server's reply goes to
     * afterChangeTime.
     */
    final void changeDateTime(Date date, String time, Venue venue) {

        DateRequestUtil.changeDateTime((HomeActivity) getActivity(),
                date.getClient_intro_id(), time, venue, response -> {

                    afterChangeTime(date, response, time, venue);
                });
    }

    private void afterChangeTime(Date confirmDate, Response<DateActionResponse> response,
                                 String time, Venue venue) {
        // checkActionDateResponse is given a callback that reopens the time and venue picker. A
        // choice there calls changeDateTime again, so the request and the picker can repeat until
        // the caller stops.
        DateUtil.checkActionDateResponse(getActivity(), response.body(), confirmDate, () -> {

            DateActionsUtil.showDateTime((HomeActivity) getActivity(),
                    new DateActionsUtil.DateActionListener() {
                        @Override
                        public void onVenueTime(Venue venue, String time) {
                            // Passes the method parameter confirmDate, which hides the field of
                            // the same name.
                            changeDateTime(confirmDate, time, venue);
                        }

                        @Override
                        public void onTime(String time) {

                        }
                    });
        });

        // Runs right after the response check is started, not after the picker callback.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives before the view is created is ignored, because the response
        // handler would write into views not yet looked up.
        if (mRootView == null) {
            return;
        }

        initTab(UPCOMING);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host activity.
        return false;
    }

    @Override
    public void onHeadIconChanged() {
        setHeadIcon();
    }

    private void setHeadIcon() {

        // The null check covers calls that arrive before initView has found the header image, such
        // as onHeadIconChanged.
        if (titlebar_headicon != null) {
            Glide.with(MyApplication.get())
                    .load(DataCenter.getInstance().getHeadicon())
                    .into(titlebar_headicon);

            titlebar_headicon.setOnClickListener(view -> {
                // Tapping the header avatar opens the user's own profile screen.
                startActivity(new Intent(getContext(), MeActivity.class));
            });
        }

    }

    /**
     * Maps the adapter's load-more states (loading, failed, ended, complete) to child views of the
     * view_load_more layout.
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

    private void checkAction() {
        // Initial load when the view is first built; the same path as a manual refresh.
        initTab(UPCOMING);
    }

    @Override
    public boolean isDataComplete() {
        // Always reports the data as complete to whoever asks.
        return true;
    }
}
