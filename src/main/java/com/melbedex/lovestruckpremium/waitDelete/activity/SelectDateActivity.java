/*
 * Lets the user pick a day and then a time slot from the venue list the server returns, then hands
 * off to SelectRegionActivity. onCreate reads the intent extras and starts loadVenues. The
 * response is turned into the ordered dateByTime map, which feeds the day strip built by
 * setupDayList. selectDay then rebuilds the slot list for the chosen day. The day strip, its arrow
 * buttons and selectDay share selectedIndex, bookTimes and dateByTime, and the last two stay null
 * until a response with date groups arrives.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.HomeActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaychan.library.UIUtils;
import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.data.BookTime;
import com.melbedex.lovestruckpremium.data.date.Venue;
import loading.LoadingHelper;
import com.melbedex.lovestruckpremium.util.DateUtil;
import app.common.PoemPrefs;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import app.image.UrlImageLoader;
import com.zensatia.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

@Deprecated
public class SelectDateActivity extends BaseActivity {
    private RecyclerView venueListView;
    boolean haveEvent;
    String introId;
    private RecyclerView dayListView;
    private LinearLayoutManager venueLayoutManager;
    /**
     * Day keys in display order. The day adapter holds this same list, so selectedIndex indexes
     * both, and rows are matched against it by identity.
     */
    private List<BookTime> bookTimes;
    String selectedDate;
    private LinearLayout dayView;
    /**
     * Last successful server response. selectDay reads its date groups and does nothing while it
     * is null.
     */
    private VenueListResponse venueResponse;
    TextView monthText;
    String headIcon;
    String userName = "";
    /**
     * Day at selectedIndex, set by selectDay and passed on to SelectRegionActivity when a slot is
     * tapped.
     */
    BookTime selectedTime;
    String fromSource = "";
    /**
     * Maps each displayed day to the raw date string it came from, in the server's group order.
     * selectDay uses the value to find the matching group.
     */
    private Map<BookTime, String> dateByTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selectdate_time);
        // Must run first, because the title, name and avatar below use userName and headIcon from
        // the extras.
        readIntentExtras();
        setTitleText(String.format(getString(R.string.new_v4_date10), userName));
        TextView user_name = findViewById(R.id.user_name);
        user_name.setText(String.format(getString(R.string.new_v4_date10), userName));
        userIcon = findViewById(R.id.user_icon);
        // The avatar is shown only for a non-empty URL; otherwise its view is removed from the
        // layout.
        if (headIcon != null && !headIcon.equals("")) {
            UrlImageLoader.INSTANCE.loadImage(userIcon, headIcon);
            userIcon.setVisibility(View.VISIBLE);
        } else {
            userIcon.setVisibility(View.GONE);
        }
        venueListView = (RecyclerView) findViewById(R.id.rv_dateevent_list);
        dayView = (LinearLayout) findViewById(R.id.day_view);
        dayListView = (RecyclerView) findViewById(R.id.db_days_list);
        loadVenues();
    }

    /**
     * Position of the highlighted day in bookTimes. The day adapter, the click handler and both
     * arrow buttons share it.
     */
    private int selectedIndex = 0;

    private void loadVenues() {
        LoadingHelper.setLoading(this, true);
        // Request start time, used only for the elapsed-millisecond log lines below.
        long l = System.currentTimeMillis();
        ServerUtil.apiMelbedexCom().getVenueList(HomeActivity.accessToken, "1").enqueue(new BaseCallback<VenueListResponse>() {

            @Override
            public void onResponse(retrofit2.Call<VenueListResponse> call, Response<VenueListResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    System.out.println("==time0:" + (System.currentTimeMillis() - l));
                    venueResponse = response.body();
                    String language = PoemPrefs.getInstance(SelectDateActivity.this).getString("language");
                    // With no date groups nothing is built. The day strip is never set up and no
                    // slot list appears.
                    if (venueResponse.getDateGroups() != null && venueResponse.getDateGroups().size() > 0) {
                        // LinkedHashMap keeps the server's date order for the strip. If two dates
                        // give equal BookTime keys, the later date replaces the value while the
                        // first key keeps its place.
                        dateByTime = new LinkedHashMap<>();
                        for (int i = 0; i < venueResponse.getDateGroups().size(); i++) {
                            VenueListResponse.DateGroup dateGroup1 = venueResponse.getDateGroups().get(i);
                            dateByTime.put(DateUtil.getBookTimeString(language, dateGroup1.date), dateGroup1.date);
                        }
                        // setupDayList has to run first, because it creates bookTimes and assigns
                        // monthText, and selectDay reads both.
                        setupDayList();
                        selectDay(0);
                    }
                    System.out.println("==time1:" + (System.currentTimeMillis() - l));
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                LoadingHelper.setLoading(SelectDateActivity.this, false);
            }
        });
    }

    private void setupDayList() {
        bookTimes = new ArrayList<>(dateByTime.keySet());
        com.chad.library.adapter.base.BaseQuickAdapter<BookTime, BaseViewHolder> bookDayAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<BookTime, BaseViewHolder>(R.layout.item_diamond_bookday, bookTimes) {
            @Override
            protected void convert(BaseViewHolder helper, BookTime item) {
                helper.setText(R.id.day_week, item.getDayOfWeek());
                helper.setText(R.id.day_month, item.getDay() + "");
                // Reference comparison works because item is an element of bookTimes itself. The
                // selected day gets the filled background and white text; the others are grey.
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
        dayView.setVisibility(View.VISIBLE);
        // The arrow buttons are wired only here, so they do nothing until a response with date
        // groups has arrived.
        findViewById(R.id.db_days_left).setOnClickListener(view -> showPreviousDays(bookDayAdapter, view));
        findViewById(R.id.db_days_right).setOnClickListener(view -> showNextDays(bookDayAdapter, view));

        // Assigned here rather than in onCreate, so selectDay and onDayClicked depend on
        // setupDayList having run.
        monthText = findViewById(R.id.book_month);

    }

    private void readIntentExtras() {
        userName = getIntent().getStringExtra("user_name");
        headIcon = getIntent().getStringExtra("headIcon");
        introId = getIntent().getStringExtra("introId");
        fromSource = getIntent().getStringExtra("from");
        haveEvent = getIntent().getBooleanExtra("haveEvent", false);

    }

    /**
     * Makes the tapped day the selection and redraws every row so the old highlight clears. It
     * then reloads the slot list for that day.
     */
    private void onDayClicked(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        selectDay(selectedIndex);
        monthText.setText(bookTimes.get(selectedIndex).getMonth());
    }

    /**
     * Left arrow. It acts only when the strip is scrolled past the first day: it scrolls one
     * position back and moves the selection one step left, clamped at 0. Example: with positions 3
     * to 7 visible and 5 selected, it scrolls to 2 and selects 4.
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
     * Right arrow. It stops when the last visible position is already the final day. Otherwise it
     * scrolls one position on and moves the selection one step right, clamped at the last index.
     * Example: with 10 days, positions 2 to 6 visible and 3 selected, it scrolls to 7 and selects
     * 4.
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
     * Rebuilds the slot list for the day at position. Each venue in the chosen group is stamped
     * with its time group's tag and the selected date, then the venues are flattened in time-group
     * order.
     */
    private void selectDay(int position) {
        selectedTime = bookTimes.get(position);
        monthText.setText(selectedTime.getMonth());
        selectedDate = dateByTime.get(selectedTime);
        if (venueResponse != null) {
            List<VenueListResponse.DateGroup> dateGroups = venueResponse.getDateGroups();
            List<Venue> todayVenues;
            // A matching group builds the list and returns. Every group checked before the match
            // also runs the fallback below, so the list can be rebuilt several times before the
            // final one.
            for (VenueListResponse.DateGroup dateGroup : dateGroups) {
                if (dateGroup.date.equals(selectedDate)) {
                    todayVenues = new ArrayList<>();
                    for (VenueListResponse.TimeGroup timeGroup : dateGroup.timeGroups) {
                        for (Venue venue : timeGroup.venues) {
                            venue.setTimeTag(timeGroup.timeTag);
                            venue.setTime(selectedDate);
                        }
                        todayVenues.addAll(timeGroup.venues);
                    }
                    setupVenueList(todayVenues);
                    return;
                }
                // No match for this group: show the group at the same position (or the last one)
                VenueListResponse.DateGroup dateGroup2 = null;
                // dateByTime was built from these groups in order, so position normally indexes
                // the group this day came from. A position past the end uses the last group.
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
     * Replaces the slot adapter and layout manager on every call. A null list is treated as empty,
     * which lets the adapter show the empty view set below.
     */
    private void setupVenueList(List<Venue> venues) {
        if (venues == null) {
            venues = new ArrayList<>();
        }
        venueAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<Venue, BaseViewHolder>(R.layout.item_4venuer_date, venues) {

            @Override
            protected void convert(BaseViewHolder helper, Venue item) {
                helper.setText(R.id.date, item.getTimeTag());
                // Each row is one time slot; tapping it opens the next screen with that slot's
                // tag.
                helper.itemView.setOnClickListener(v -> openRegion(item, v));
            }

            private void openRegion(Venue item, View v) {
                // introId must be a decimal integer string, or parseInt throws
                // NumberFormatException. The next screen reports back through onActivityResult
                // under request code 1.
                SelectRegionActivity.launch(SelectDateActivity.this, Integer.parseInt(introId), selectedTime, item.getTimeTag(), headIcon, userName, fromSource);
            }
        };
        venueLayoutManager = new LinearLayoutManager(getApplicationContext());
        venueListView.setLayoutManager(venueLayoutManager);
        venueListView.setAdapter(venueAdapter);
        // An empty message selects the default empty-list text.
        showEmptyView("");
    }

    com.chad.library.adapter.base.BaseQuickAdapter<Venue, BaseViewHolder> venueAdapter;


    private void showEmptyView(String msg) {
        // Inflated against venueListView for its layout params but not attached. The adapter shows
        // it only while the list is empty.
        View emtpy_view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_empty, venueListView, false);

        TextView tv_empty = (TextView) emtpy_view.findViewById(R.id.tv_empty);
        if (TextUtils.isEmpty(msg)) {
            tv_empty.setText(getString(R.string.empty_dateevent));
        } else {
            tv_empty.setText(msg);
        }
        venueAdapter.setEmptyView(emtpy_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 from the next screen closes this one too; any other code leaves it
        // open.
        if (resultCode == 2) {
            finish();
        }
    }

}
