/*
 * Lets the user pick a day and then a time slot for a date with another member, then hands off to
 * region selection. onCreate reads the partner's name, avatar, intro id and origin from the intent
 * and binds the views, then initData fetches the venue list. The response builds an ordered map
 * from display day to raw date string; initDays builds the horizontal day strip from it, and
 * setData(int) fills the vertical slot list for one day. selectedPosition, data, daysBook, allData
 * and time are shared by the strip, its arrow buttons and both setData overloads.
 */
package com.melbedex.lovestruckpremium.v4;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaychan.library.UIUtils;
import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.data.BookTime;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import app.common.PoemPrefs;
import app.image.UrlImageLoader;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择日期时间地点
 */
public class SelectDateActivity extends BaseActivity {
    private RecyclerView db_days_list;
    private RecyclerView rv_dateevent_list;

    private LinearLayout day_view;
    BaseQuickAdapter<Venue, BaseViewHolder> mAdapter;

    /**
     * Maps each day shown in the strip to the server's raw date string; a LinkedHashMap keeps the
     * days in response order.
     */
    private Map<BookTime, String> daysBook;
    private List<BookTime> data;
    private int selectedPosition = 0;//当前选择的日期
    TextView book_month;
    private SelectDateResponse allData;
    BookTime bookTime;

    String headIcon;//用户头像url
    String userName = "";//用户名
    String introId;
    private LinearLayoutManager mLayoutManager;
    /**
     * Raw date string of the day currently shown; setData(int) uses it to match a time_list entry
     * and stamps it on each venue.
     */
    String time;
    boolean haveEvent = false;//是否存在日程
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selectdate_time);

        // initParams must run first because the title and name label format userName from the
        // intent.
        initParams();
        initTitlebar(String.format(getString(R.string.new_v4_date10), userName));
        TextView user_name = findViewById(R.id.user_name);
        user_name.setText(String.format(getString(R.string.new_v4_date10), userName));

        user_headicon = (RoundedImageView) findViewById(R.id.user_icon);

        // The avatar view is hidden when no URL was passed.
        if (headIcon != null && !headIcon.equals("")) {
            UrlImageLoader.INSTANCE.loadImage(user_headicon, headIcon);
            user_headicon.setVisibility(View.VISIBLE);
        } else {
            user_headicon.setVisibility(View.GONE);
        }
        rv_dateevent_list = (RecyclerView) findViewById(R.id.rv_dateevent_list);

        day_view = (LinearLayout) findViewById(R.id.day_view);
        db_days_list = (RecyclerView) findViewById(R.id.db_days_list);

        initData();
    }

    private void initParams() {
        userName = getIntent().getStringExtra("user_name");
        headIcon = getIntent().getStringExtra("headIcon");
        introId = getIntent().getStringExtra("introId");
        from = getIntent().getStringExtra("from");
        haveEvent = getIntent().getBooleanExtra("haveEvent", false);
    }

    private void initDays() {
        // The strip's order follows daysBook's key order, so position n is the nth distinct day in
        // the response.
        data = new ArrayList<>(daysBook.keySet());
        BaseQuickAdapter<BookTime, BaseViewHolder> adapter = new BaseQuickAdapter<BookTime, BaseViewHolder>(R.layout.item_diamond_bookday, data) {
            @Override
            protected void convert(BaseViewHolder helper, BookTime item) {
                helper.setText(R.id.day_week, item.getDayOfWeek());
                helper.setText(R.id.day_month, item.getDay() + "");
                //设置字体颜色以及背景
                if (selectedPosition >= 0 && data.get(selectedPosition) == item) {
                    helper.setBackgroundResource(R.id.item_daybook, R.drawable.sp_bg_bookitem_s);

                    helper.setTextColor(R.id.day_week, UIUtils.getColor(MyApplication.get(), R.color.white));
                    helper.setTextColor(R.id.day_month, UIUtils.getColor(MyApplication.get(), R.color.white));
                } else {
                    helper.setBackgroundResource(R.id.item_daybook, R.drawable.sp_bg_bookitem_n);

                    helper.setTextColor(R.id.day_week, UIUtils.getColor(MyApplication.get(), R.color.gray2));
                    helper.setTextColor(R.id.day_month, UIUtils.getColor(MyApplication.get(), R.color.gray2));
                }
            }
        };
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置当前选择的日期
                selectedPosition = position;
                // Every row is rebound so the previously highlighted day also gets its normal
                // colors back.
                adapter.notifyDataSetChanged();

                setData(selectedPosition);
                book_month.setText(data.get(selectedPosition).getMonth());
            }
        });
        db_days_list.setAdapter(adapter);
        day_view.setVisibility(View.VISIBLE);
        findViewById(R.id.db_days_left).setOnClickListener(view -> {
            LinearLayoutManager manager = (LinearLayoutManager) (db_days_list.getLayoutManager());
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            // Does nothing once item 0 is visible. Otherwise it selects the previous day and
            // scrolls one item left of the first visible one: with items 3 to 7 visible and day 5
            // selected, day 4 becomes selected and the list scrolls to item 2.
            if (firstVisibleItemPosition <= 0) return;
            selectedPosition--;
            if (selectedPosition < 0) selectedPosition = 0;
            db_days_list.scrollToPosition(firstVisibleItemPosition - 1);
            adapter.notifyDataSetChanged();
            setData(selectedPosition);
        });
        findViewById(R.id.db_days_right).setOnClickListener(view -> {
            LinearLayoutManager manager = (LinearLayoutManager) (db_days_list.getLayoutManager());
            int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            // Mirrors the left arrow: it stops when the last visible item is the last day, and
            // otherwise advances the selection by one and scrolls one item past the last visible
            // one.
            if ((lastVisibleItemPosition + 1) >= data.size()) return;
            selectedPosition++;
            if (selectedPosition >= data.size()) selectedPosition = data.size() - 1;
            db_days_list.scrollToPosition(lastVisibleItemPosition + 1);
            adapter.notifyDataSetChanged();
            setData(selectedPosition);
        });
        // book_month is assigned only here, so setData(int) and the day click handler depend on
        // initDays having run.
        book_month = (TextView) findViewById(R.id.book_month);
    }

    private void initData() {

        DialogUtil.showActivityLoading(this, true);
        long start = System.currentTimeMillis();
        ServerUtil.apiMelbedexCom().getVenueList(HomeActivity.accessToken, "1").
                enqueue(new BaseCallback<SelectDateResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(SelectDateActivity.this, false);
                    }

                    @Override
                    public void onResponse(Call<SelectDateResponse> call, Response<SelectDateResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            System.out.println("==time0:" + (System.currentTimeMillis() - start));
                            allData = response.body();
                            String language = PoemPrefs.getInstance(SelectDateActivity.this).getString("language");
                            // An empty or missing time_list skips the day strip and shows the slot
                            // list with its empty view.
                            if (allData.getTime_list() != null && allData.getTime_list().size() > 0) {
                                daysBook = new LinkedHashMap<>();
                                for (int i = 0; i < allData.getTime_list().size(); i++) {
                                    SelectDateResponse.SelectDateItem selectDateItem = allData.getTime_list().get(i);
                                    // If two dates give equal BookTime keys, the later date string
                                    // replaces the earlier one while the key keeps its first
                                    // position in the map.
                                    daysBook.put(DateUtil.getBookTimeString(language, selectDateItem.date), selectDateItem.date);
                                }
                                //初始化日期组件
                                initDays();
                                //初始化数据
                                setData(0);
                            } else {
                                setData(new ArrayList<Venue>());
                            }
                            System.out.println("==time1:" + (System.currentTimeMillis() - start));
                        }
                    }
                });
    }

    private void setData(int index) {
        // Reads data and daysBook, so initDays must have run, and index must lie within the day
        // list.
        bookTime = data.get(index);
        book_month.setText(bookTime.getMonth());
        time = daysBook.get(bookTime);
        if (allData == null) {
            return;
        }
        List<SelectDateResponse.SelectDateItem> selectDateItems = allData.getTime_list();

        for (SelectDateResponse.SelectDateItem item : selectDateItems) {
            // On a date match, the entry's slots are flattened into one list in response order,
            // each venue tagged with its slot time and the day's raw date, and the method returns.
            if (item.date.equals(time)) {
                List<Venue> realVenues = new ArrayList<>();

                List<SelectDateResponse.TimeVenue> currentVenues = item.time_venue_list;
                for (SelectDateResponse.TimeVenue timeVenue : currentVenues) {
                    for (Venue venue : timeVenue.venues) {
                        venue.setTimeTag(timeVenue.time);
                        venue.setTime(time);
                    }
                    realVenues.addAll(timeVenue.venues);
                }
                setData(realVenues);
                return;
            } else {
                // For a non-matching entry, the slots shown come from the entry at index, or from
                // the last entry when index is past the end; the loop then moves on to later
                // entries.
                SelectDateResponse.SelectDateItem selectDateItem;
                if (selectDateItems.size() > index) {
                    selectDateItem = selectDateItems.get(index);
                } else {
                    selectDateItem = selectDateItems.get(selectDateItems.size() - 1);
                }
                List<Venue> realVenues = new ArrayList<>();

                List<SelectDateResponse.TimeVenue> currentVenues = selectDateItem.time_venue_list;
                for (SelectDateResponse.TimeVenue timeVenue : currentVenues) {
                    for (Venue venue : timeVenue.venues) {
                        venue.setTimeTag(timeVenue.time);
                        venue.setTime(time);
                    }
                    realVenues.addAll(timeVenue.venues);
                }
                setData(realVenues);
            }
        }
    }

    /**
     * A new adapter is built on every call, so the empty view is attached again each time; a null
     * list is treated as empty.
     */
    private void setData(List<Venue> data) {
        if (data == null) data = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<Venue, BaseViewHolder>(R.layout.item_4venuer_date, data) {
            @Override
            protected void convert(BaseViewHolder helper, Venue item) {
                helper.setText(R.id.date, item.getTimeTag());
                helper.itemView.setOnClickListener(v -> {
                    // introId must hold a decimal integer, because parseInt throws on null or
                    // other text; bookTime is the day set by the last setData(int) call.
                    SelectRegionActivity.startSelectRegionActivity(SelectDateActivity.this, Integer.parseInt(introId), bookTime, item.getTimeTag(), headIcon, userName, from);
                });
            }
        };
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_dateevent_list.setLayoutManager(mLayoutManager);
        rv_dateevent_list.setAdapter(mAdapter);
        setEmptyView("");
    }

    private void setEmptyView(String text) {
        View emptyView = LayoutInflater.from(MyApplication.get()).inflate(R.layout.layout_empty, rv_dateevent_list, false);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        // A null or empty text falls back to the default empty-list message.
        if (TextUtils.isEmpty(text))
            tvEmpty.setText(getString(R.string.empty_dateevent));
        else
            tvEmpty.setText(text);

        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 from an activity started for a result closes this screen as well.
        if (resultCode == 2) {
            finish();
        }
    }
}
