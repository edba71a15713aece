/*
 * Shows the venues for one time slot picked on SelectDateActivity, lets the user switch day, and
 * opens a venue's detail. launch packs the slot, day and user details into the intent. onCreate
 * reads them, builds the day strip from locally computed dates, and then fetches the venue list.
 * When the response arrives, the day matching the passed-in booking day is highlighted, and
 * selectDay keeps only the time groups whose tag equals time. Opening a venue copies the client
 * id, name, avatar and source into Utils before showVenueSelect is called.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.HomeActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chaychan.library.UIUtils;
import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.data.BookTime;
import com.melbedex.lovestruckpremium.data.date.Venue;
import loading.LoadingHelper;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.DensityUtil;
import app.common.PoemPrefs;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.v4.Utils;
import app.image.UrlImageLoader;
import com.zensatia.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

@Deprecated
public class SelectRegionActivity extends BaseActivity {
    private RecyclerView venueListView;
    private RecyclerView dayListView;
    private LinearLayoutManager venueLayoutManager;
    /**
     * Days shown in the strip. They come from DateUtil.getDaysBook rather than the server, so they
     * exist before the venue list loads.
     */
    private List<BookTime> bookTimes;
    /**
     * Null until the request succeeds. selectDay does nothing before then, and venue rows read the
     * currency from it.
     */
    private VenueListResponse venueResponse;
    String headIcon;
    String userName;
    /**
     * Day chosen on the previous screen, used only to pick the initial selection.
     */
    BookTime bookTime;
    int clientId;
    /**
     * Time tag chosen on the previous screen. selectDay keeps only the time groups with exactly
     * this tag.
     */
    String time;
    private Map<BookTime, String> dateByTime;
    private String fromSource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selectdate);
        // Must follow setContentView, because readIntentExtras also looks up and fills the avatar
        // view.
        readIntentExtras();
        setTitleText(String.format(getString(R.string.new_v4_date11), userName));
        TextView user_name = findViewById(R.id.user_name);
        user_name.setText(String.format(getString(R.string.new_v4_date11), userName));
        // The name line is hidden, so the name appears only in the title.
        user_name.setVisibility(View.GONE);
        venueListView = (RecyclerView) findViewById(R.id.rv_dateevent_list);

        dayListView = (RecyclerView) findViewById(R.id.db_days_list);
        // setupDayList must come before loadVenues, because the response handler searches
        // bookTimes and refreshes the day adapter, and both are created there.
        setupDayList();
        loadVenues();
    }

    /**
     * The extra keys must match those read in readIntentExtras, and bookTime is read back with
     * getParcelableExtra. Request code 1 lets the calling activity receive this screen's result.
     */
    public static void launch(Activity activity, int clientId, BookTime bookTime, String selctedDate, String headIcon, String userName, String fromSource) {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("headIcon", headIcon);
        intent.putExtra("book_time", bookTime);
        intent.putExtra("user_name", userName);
        intent.putExtra("client_id", clientId);
        intent.putExtra("time", selctedDate);
        intent.putExtra("from", fromSource);
        activity.startActivityForResult(intent, 1);
    }

    private int selectedIndex = 0;

    private void loadVenues() {
        LoadingHelper.setLoading(this, true);
        ServerUtil.apiMelbedexCom().getVenueList(HomeActivity.accessToken, "1").enqueue(new BaseCallback<VenueListResponse>() {

            @Override
            public void onResponse(retrofit2.Call<VenueListResponse> call, Response<VenueListResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {

                    venueResponse = response.body();
                    // Select the day that matches the passed-in booking day
                    int selecteDaytPositon = 0;
                    // There is no break, so if several days share the booking day's number the
                    // last one wins. With no match the first day stays selected. Example: if
                    // positions 2 and 32 both show day 5, position 32 is selected.
                    for (int i = 0; i < bookTimes.size(); i++) {
                        if (bookTimes.get(i).getDay() == bookTime.getDay()) {
                            selecteDaytPositon = i;
                        }
                    }
                    selectedIndex = selecteDaytPositon;
                    // Redraws the strip so the highlight moves to the new selection before the
                    // venues are filled in.
                    dayListView.getAdapter().notifyDataSetChanged();
                    selectDay(selectedIndex);
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                LoadingHelper.setLoading(SelectRegionActivity.this, false);
            }
        });
    }

    private void setupDayList() {
        // Days and their date strings come from DateUtil in the saved language. selectDay later
        // compares those strings with the server's dates using equals, so both must use the same
        // format.
        dateByTime = DateUtil.getDaysBook(PoemPrefs.getInstance(SelectRegionActivity.this).getString("language"));
        bookTimes = new ArrayList<>(dateByTime.keySet());
        com.chad.library.adapter.base.BaseQuickAdapter<BookTime, BaseViewHolder> bookDayAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<BookTime, BaseViewHolder>(R.layout.item_diamond_bookday, bookTimes) {
            @Override
            protected void convert(BaseViewHolder helper, BookTime item) {
                helper.setText(R.id.day_week, item.getDayOfWeek());
                helper.setText(R.id.day_month, item.getDay() + "");
                // Reference comparison works because item is an element of bookTimes itself. The
                // selected day is drawn filled with white text; the others are grey.
                if (selectedIndex >= 0 && bookTimes.get(selectedIndex) == item) {
                    helper.setBackgroundResource(R.id.item_daybook, R.drawable.sp_bg_bookitem_s);
                    helper.setTextColor(R.id.day_week, UIUtils.getColor(MyApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.day_month, UIUtils.getColor(MyApplication.getContext(), R.color.white));
                } else {
                    helper.setBackgroundResource(R.id.item_daybook, R.drawable.sp_bg_bookitem_n);
                    helper.setTextColor(R.id.day_week, UIUtils.getColor(MyApplication.getContext(), R.color.gray2));
                    helper.setTextColor(R.id.day_month, UIUtils.getColor(MyApplication.getContext(), R.color.gray2));
                }
            }
        };

        bookDayAdapter.setOnItemClickListener((adapter, view, position) -> onDayClicked(adapter, view, position));
        dayListView.setAdapter(bookDayAdapter);
        findViewById(R.id.db_days_left).setOnClickListener(view -> showPreviousDays(bookDayAdapter, view));
        findViewById(R.id.db_days_right).setOnClickListener(view -> showNextDays(bookDayAdapter, view));
        ((TextView) findViewById(R.id.book_month)).setText(DateUtil.getMonth());

    }

    private void readIntentExtras() {
        headIcon = getIntent().getStringExtra("headIcon");
        bookTime = getIntent().getParcelableExtra("book_time");
        clientId = getIntent().getIntExtra("client_id", 0);
        time = getIntent().getStringExtra("time");
        userName = getIntent().getStringExtra("user_name");
        fromSource = getIntent().getStringExtra("from");

        userIcon = findViewById(R.id.user_icon);

        if (headIcon != null && !headIcon.equals("")) {
            UrlImageLoader.INSTANCE.loadImage(userIcon, headIcon);
            userIcon.setVisibility(View.VISIBLE);
        } else {
            userIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the tapped day the selection, redraws the strip so only it is highlighted, and reloads
     * that day's venues.
     */
    private void onDayClicked(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        selectDay(selectedIndex);
    }

    /**
     * Left arrow. It acts only when the strip is scrolled past the first day: it scrolls one
     * position back and moves the selection one step left, clamped at 0.
     */
    private void showPreviousDays(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) dayListView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        if (firstItem <= 0) {
            return;
        }
        --selectedIndex;
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        dayListView.scrollToPosition(firstItem - 1);
        adapter.notifyDataSetChanged();
        selectDay(selectedIndex);
    }

    /**
     * Right arrow. It stops once the final day is visible; otherwise it scrolls one position on
     * and moves the selection one step right, clamped at the last index.
     */
    private void showNextDays(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) dayListView.getLayoutManager();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (lastItem + 1 >= bookTimes.size()) {
            return;
        }
        ++selectedIndex;
        if (selectedIndex >= bookTimes.size()) {
            selectedIndex = bookTimes.size() - 1;
        }
        dayListView.scrollToPosition(lastItem + 1);
        adapter.notifyDataSetChanged();
        selectDay(selectedIndex);
    }

    /**
     * Builds the venue list for the day at position. The matching group's venues in the chosen
     * time slot are stamped with their time tag and the selected date.
     */
    private void selectDay(int position) {
        BookTime selectedTime = bookTimes.get(position);
        String selectedDate = dateByTime.get(selectedTime);
        if (venueResponse != null) {

            List<VenueListResponse.DateGroup> dateGroups = venueResponse.getDateGroups();
            List<Venue> todayVenues;
            // A matching group builds the list and returns. Every group checked before the match
            // also runs the fallback, so the list can be rebuilt several times.
            for (VenueListResponse.DateGroup dateGroup : dateGroups) {
                if (dateGroup.date.equals(selectedDate)) {
                    todayVenues = new ArrayList<>();
                    for (VenueListResponse.TimeGroup timeGroup : dateGroup.timeGroups) {
                        // Only keep venues for the time chosen on the previous screen
                        if (timeGroup.timeTag.equals(this.time)) {

                            for (Venue venue : timeGroup.venues) {
                                venue.setTimeTag(timeGroup.timeTag);
                                venue.setTime(selectedDate);
                            }
                            todayVenues.addAll(timeGroup.venues);
                        }
                    }
                    setupVenueList(todayVenues);
                    return;
                }
                // No match for this group: show the group at the same position (or the last one)
                VenueListResponse.DateGroup dateGroup2 = null;
                // Positions here come from the local day list, not the server groups, so position
                // can name any group; past the end the last group is used. This branch also keeps
                // every time group, not only the chosen slot.
                if (dateGroups.size() > position) {
                    dateGroup2 = dateGroups.get(position);
                } else {
                    dateGroup2 = dateGroups.get(dateGroups.size() - 1);
                }
                todayVenues = new ArrayList<>();
                for (VenueListResponse.TimeGroup timeGroup : dateGroup2.timeGroups) {
                    for (Venue venue : timeGroup.venues) {
                        venue.setTimeTag(timeGroup.timeTag);
                        venue.setTime(selectedDate);
                    }
                    todayVenues.addAll(timeGroup.venues);
                }
                setupVenueList(todayVenues);
            }
        }
    }

    /**
     * Recreates the adapter and layout manager on each call. A null list becomes an empty one, so
     * the empty view can show.
     */
    private void setupVenueList(List<Venue> venues) {
        if (venues == null) {
            venues = new ArrayList<>();
        }
        venueAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<Venue, BaseViewHolder>(R.layout.item_4venuer, venues) {

            @Override
            protected void convert(BaseViewHolder helper, Venue item) {

                helper.setText(R.id.item_venuetime, item.getTimeTag());
                helper.setText(R.id.item_dateevent_name, item.getName());
                // The cuisine text is cleared when missing, so a recycled row does not keep an
                // earlier venue's text.
                if (item.getCuisine_type() != null) {
                    helper.setText(R.id.item_venue_addrs, item.getCuisine_type().getDescription());
                } else {
                    helper.setText(R.id.item_venue_addrs, "");
                }
                helper.setText(R.id.item_dateevent_addrs, item.getAddress());
                helper.setText(R.id.item_dateevent_gifttip, item.getDate_credit_offer());
                // The credit line always passes the count 1 into the v4_date111 format string.
                helper.setText(R.id.item_credits1, String.format(SelectRegionActivity.this.getResources().getString(R.string.v4_date111), "1"));
                // Builds the price label from the currency symbol and the discounted and full
                // prices; for example $ with 40 and 50 gives $40-50 p/person. It is stored on the
                // venue rather than shown here, so it travels with the item to showVenueSelect,
                // and it is rebuilt on every bind.
                item.setPriceTag(venueResponse.getCurrency().getSymbol() + item.getDefault_price_discounted() + "-" + item.getDefault_price() + " p/person");
                ImageView iv_venue = (ImageView) helper.getView(R.id.item_ivvenue);
                LinearLayout price_view = (LinearLayout) helper.getView(R.id.price_view);
                LinearLayout price_list_view = (LinearLayout) helper.getView(R.id.price_list_view);
                // The photo and the price row go together: with no photo URL both are hidden, so
                // the price rating shows only for venues that have a photo.
                if (item.getPrimary_photo() != null && !TextUtils.isEmpty(item.getPrimary_photo().getPhoto_url())) {
                    Glide.with(SelectRegionActivity.this).load(item.getPrimary_photo().getPhoto_url()).into(iv_venue);
                    iv_venue.setVisibility(View.VISIBLE);
                    int item_venue_price_range_id = item.getVenue_price_range_id();
                    // Clearing first stops a recycled row from stacking icons from earlier binds.
                    price_list_view.removeAllViews();
                    // Five money icons, gold up to the venue's price range
                    for (int i = 0; i < 5; i++) {
                        ImageView iv_2 = new ImageView(SelectRegionActivity.this);
                        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(SelectRegionActivity.this, 20), DensityUtil.dip2px(SelectRegionActivity.this, 20));
                        iv_2.setLayoutParams(layoutParams_2);
                        // Icons at indices below the price range id are gold. An id of 3 gives
                        // three gold and two grey, 0 or below gives all grey, and 5 or more gives
                        // all gold.
                        if (i < item_venue_price_range_id) {
                            iv_2.setImageResource(R.drawable.ic_money_gold);
                        } else {
                            iv_2.setImageResource(R.drawable.ic_money_gery);
                        }
                        price_list_view.addView(iv_2);
                    }
                    price_view.setVisibility(View.VISIBLE);

                } else {
                    iv_venue.setVisibility(View.GONE);
                    price_view.setVisibility(View.GONE);
                }
                // Only the select button opens the venue, not the whole row.
                helper.getView(R.id.item_venue_select).setOnClickListener(v -> openDetail(item, v));
            }

            private void openDetail(Venue item, View v) {
                // The user context goes into Utils through its static setters, because
                // showVenueSelect is handed only the activity and the venue.
                Utils.setClient_intro_id(clientId);
                Utils.setName(userName);
                Utils.setUrl(headIcon);
                Utils.setFrom(fromSource);
                Utils.showVenueSelect(SelectRegionActivity.this, item);
            }
        };
        venueLayoutManager = new LinearLayoutManager(getApplicationContext());
        venueListView.setLayoutManager(venueLayoutManager);
        venueListView.setAdapter(venueAdapter);
        showEmptyView("");
    }

    com.chad.library.adapter.base.BaseQuickAdapter<Venue, BaseViewHolder> venueAdapter;

    private void showEmptyView(String msg) {
        // Inflated with venueListView as parent for its layout params but not attached. The
        // adapter shows it only while the list is empty.
        View emtpy_view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_empty, venueListView, false);

        TextView tv_empty = (TextView) emtpy_view.findViewById(R.id.tv_empty);
        if (TextUtils.isEmpty(msg)) {
            tv_empty.setText(getString(R.string.empty_dateevent));
        } else {
            tv_empty.setText(msg);
        }
        venueAdapter.setEmptyView(emtpy_view);
    }


}
