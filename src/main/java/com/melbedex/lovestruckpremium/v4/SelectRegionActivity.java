/*
 * Lets the user pick a day on a horizontal day strip and then lists the venues the server offers
 * for that day, so one can be chosen. onCreate reads the intent extras and builds the strip from
 * DateUtil.getDaysBook, which maps each BookTime to a date string. It then requests the venue list
 * once. When the response arrives, the day matching the passed bookTime is selected and
 * setData(int) turns that day's entry into a fresh venue adapter through setData(List).
 * selectedPosition is shared by the strip's highlighting, its arrow buttons and setData, and every
 * day change rebuilds the venue list from the cached allData.
 */
package com.melbedex.lovestruckpremium.v4;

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
import com.melbedex.lovestruckpremium.util.DensityUtil;
import app.common.PoemPrefs;
import app.image.UrlImageLoader;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class SelectRegionActivity extends BaseActivity {

    private RecyclerView rv_dateevent_list;
    private RecyclerView db_days_list;
    private LinearLayoutManager mLayoutManager;
    /**
     * Index into data of the highlighted day. It starts at 0, and the arrow handlers keep it
     * within 0..data.size()-1.
     */
    private int selectedPosition = 0;
    BaseQuickAdapter<Venue, BaseViewHolder> mAdapter;
    String headIcon;
    String userName;
    BookTime bookTime;
    int clientId;
    String currentTime;
    /**
     * Built from daysBook's key set, so the strip order is whatever order that map's keys iterate
     * in.
     */
    private List<BookTime> data;
    /**
     * Maps each strip day to the date string that setData(int) compares against the server's
     * time_list dates.
     */
    private Map<BookTime, String> daysBook;
    /**
     * Stays null until a successful response arrives. setData(int) draws nothing while it is null,
     * and each venue row reads its currency from it.
     */
    private SelectDateResponse allData;
    private String from = "";

    /**
     * Extras keys here must match the ones initParams reads. The screen is started for a result
     * with request code 1.
     */
    public static void startSelectRegionActivity(Activity activity, int clientId, BookTime bookTime, String time, String headIcon, String userName, String from) {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("headIcon", headIcon);
        intent.putExtra("book_time", bookTime);
        intent.putExtra("user_name", userName);
        intent.putExtra("client_id", clientId);
        intent.putExtra("time", time);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selectdate);
        // Must run after setContentView because it looks up the avatar view, and before the title
        // is set because the title uses userName.
        initParams();
        initTitlebar(String.format(getString(R.string.new_v4_date11), userName));
        TextView tv = (TextView) findViewById(R.id.user_name);
        tv.setText(String.format(getString(R.string.new_v4_date11), userName));
        // The label is filled and then hidden, so the name appears only through the title bar.
        tv.setVisibility(View.GONE);
        rv_dateevent_list = (RecyclerView) findViewById(R.id.rv_dateevent_list);
        db_days_list = (RecyclerView) findViewById(R.id.db_days_list);
        // initDays must come before initData, since the response handler and setData(int) read
        // data and daysBook.
        initDays();
        initData();
    }

    private void initParams() {
        headIcon = getIntent().getStringExtra("headIcon");
        bookTime = (BookTime) getIntent().getSerializableExtra("book_time");
        clientId = getIntent().getIntExtra("client_id", 0);
        currentTime = getIntent().getStringExtra("time");
        userName = getIntent().getStringExtra("user_name");
        from = getIntent().getStringExtra("from");
        user_headicon = (RoundedImageView) findViewById(R.id.user_icon);
        // A null or empty icon URL hides the avatar instead of loading it.
        if (headIcon == null || headIcon.equals("")) {
            user_headicon.setVisibility(View.GONE);
        } else {
            UrlImageLoader.INSTANCE.loadImage(user_headicon, headIcon);
            user_headicon.setVisibility(View.VISIBLE);
        }
    }

    private void initDays() {
        daysBook = DateUtil.getDaysBook(PoemPrefs.getInstance(this).getString("language"));
        Set<BookTime> keySet = daysBook.keySet();
        data = new ArrayList<>(keySet);
        BaseQuickAdapter<BookTime, BaseViewHolder> adapter = new BaseQuickAdapter<BookTime, BaseViewHolder>(R.layout.item_diamond_bookday, data) {
            @Override
            protected void convert(BaseViewHolder helper, BookTime item) {
                helper.setText(R.id.day_week, item.getDayOfWeek())
                        .setText(R.id.day_month, item.getDay() + "");

                // Uses reference equality, so the highlight depends on the instances held in data
                // being the ones the adapter renders.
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

        // Redrawing the whole strip clears the old highlight before the venue list is rebuilt for
        // the tapped day.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectedPosition = position;
            adapter1.notifyDataSetChanged();
            setData(selectedPosition);
        });

        db_days_list.setAdapter(adapter);

        // Does nothing when the first visible item is position 0, or when none is visible (-1).
        // Otherwise selection and scrolling each move back one step independently. For example,
        // first visible 3 and selected 5 gives selected 4 and a scroll to 2.
        findViewById(R.id.db_days_left).setOnClickListener(v -> {
            int firstVisiblePosition = ((LinearLayoutManager) db_days_list.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisiblePosition <= 0) return;
            if (--selectedPosition < 0) selectedPosition = 0;
            db_days_list.scrollToPosition(firstVisiblePosition - 1);
            adapter.notifyDataSetChanged();
            setData(selectedPosition);
        });

        // Does nothing once the last item is visible, which also covers an empty list (-1 + 1 >=
        // 0). For example, size 14, last visible 6 and selected 2 gives selected 3 and a scroll to
        // 7.
        findViewById(R.id.db_days_right).setOnClickListener(v -> {
            int lastVisiblePosition = ((LinearLayoutManager) db_days_list.getLayoutManager()).findLastVisibleItemPosition();
            if (lastVisiblePosition + 1 >= data.size()) return;
            if (++selectedPosition >= data.size()) selectedPosition = data.size() - 1;
            db_days_list.scrollToPosition(lastVisiblePosition + 1);
            adapter.notifyDataSetChanged();
            setData(selectedPosition);
        });

        TextView book_month = (TextView) findViewById(R.id.book_month);
        book_month.setText(DateUtil.getMonth());
    }

    private void initData() {
        DialogUtil.showActivityLoading(this, true);
        ServerUtil.apiMelbedexCom().getVenueList(HomeActivity.accessToken, "1").enqueue(new BaseCallback<SelectDateResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(SelectRegionActivity.this, false);
            }

            @Override
            public void onResponse(Call<SelectDateResponse> call, Response<SelectDateResponse> response) {
                super.onResponse(call, response);
                // Only a successful response updates allData and the selection. Otherwise the
                // venue list is never filled.
                if (response.isSuccessful()) {
                    allData = response.body();
                    int defaultSelect = 0;
                    // Matches on day of month only and keeps the last match, falling back to 0 if
                    // none match. For example, bookTime day 15 against strip days 14, 15, 16 gives
                    // index 1. This relies on the book_time extra having been supplied.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay() == bookTime.getDay()) defaultSelect = i;
                    }
                    selectedPosition = defaultSelect;
                    // Redraws the strip so the highlight moves to the default day.
                    db_days_list.getAdapter().notifyDataSetChanged();
                    setData(defaultSelect);
                }
            }
        });
    }

    private void setData(int index) {
        // data.get throws if index is outside the strip, so callers pass only clamped or adapter
        // positions.
        BookTime time = data.get(index);
        String dateShow = daysBook.get(time);

        if (allData != null) {
            List<SelectDateResponse.SelectDateItem> list = allData.getTime_list();
            for (SelectDateResponse.SelectDateItem tv : list) {
                // On a date match, only time slots equal to currentTime are kept, each venue is
                // tagged with its slot time and date string, and the method returns.
                if (tv.date.equals(dateShow)) {
                    List<Venue> venues = new ArrayList<>();
                    for (SelectDateResponse.TimeVenue tv1 : tv.time_venue_list) {
                        if (tv1.time.equals(currentTime)) {
                            for (Venue v : tv1.venues) {
                                // The tags are written onto the Venue objects inside allData
                                // itself, so later renders of the same venues see them.
                                v.setTimeTag(tv1.time);
                                v.setTime(dateShow);
                            }
                            venues.addAll(tv1.venues);
                        }
                    }
                    setData(venues);
                    return;
                }
                //没有这一天的，默认显示集合中对应index的时间
                //保险起见如果index 大于list.size 就取list的最后一个
                SelectDateResponse.SelectDateItem select = list.size() > index ? list.get(index) : list.get(list.size() - 1);
                // This runs for every non-matching entry, but a later match still replaces the
                // list and returns. The final list is therefore the matching date's if one exists,
                // otherwise the entry at index (or the last one). This fallback keeps all time
                // slots, not just currentTime. For example, index 9 with 7 entries uses entry 6.
                // With an empty time_list nothing is drawn.
                List<Venue> venues = new ArrayList<>();
                for (SelectDateResponse.TimeVenue tv1 : select.time_venue_list) {
                    for (Venue v : tv1.venues) {
                        v.setTimeTag(tv1.time);
                        v.setTime(dateShow);
                    }
                    venues.addAll(tv1.venues);
                }
                setData(venues);
            }
        }
    }

    /**
     * Builds a new adapter and layout manager on every call. A null list is shown as empty with
     * the empty view.
     */
    private void setData(List<Venue> data) {
        if (data == null) data = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<Venue, BaseViewHolder>(R.layout.item_4venuer, data) {
            @Override
            protected void convert(BaseViewHolder helper, Venue item) {
                helper.setText(R.id.item_venuetime, item.getTimeTag());
                helper.setText(R.id.item_dateevent_name, item.getName());
                Venue.CuisineTypeBean cuisineTypeBean = item.getCuisine_type();
                if (cuisineTypeBean != null) {
                    helper.setText(R.id.item_venue_addrs, cuisineTypeBean.getDescription());
                } else {
                    helper.setText(R.id.item_venue_addrs, "");
                }
                helper.setText(R.id.item_dateevent_addrs, item.getAddress());
                helper.setText(R.id.item_dateevent_gifttip, item.getDate_credit_offer());
                helper.setText(R.id.item_credits1, String.format(getResources().getString(R.string.v4_date111), "1"));
                // Stored on the venue object, which is the object the select button hands on. For
                // example, a symbol "$" with prices 40 and 55 gives "$40-55 p/person".
                String totalPrice = allData.getCurrency().getSymbol() + item.getDefault_price_discounted() + "-" + item.getDefault_price() + " p/person";
                item.setPriceTag(totalPrice);
                ImageView item_ivvenue = helper.getView(R.id.item_ivvenue);
                LinearLayout priceRl = helper.getView(R.id.price_view);
                LinearLayout priceLl = helper.getView(R.id.price_list_view);
                // The price icons are shown only for venues with a photo URL. Otherwise both the
                // photo and the price row are hidden.
                if (item.getPrimary_photo() !=null && !TextUtils.isEmpty(item.getPrimary_photo().getPhoto_url())) {
                    Glide.with(SelectRegionActivity.this).load(item.getPrimary_photo().getPhoto_url()).into(item_ivvenue);
                    item_ivvenue.setVisibility(View.VISIBLE);
                    int price = item.getVenue_price_range_id();
                    // Rows are recycled, so old icons must be cleared before the five are added
                    // again.
                    priceLl.removeAllViews();
                    // Shows price range as five 20dp icons, with the first price icons gold. For
                    // example, price 3 gives three gold and two grey. Values of 0 or less are all
                    // grey, and 5 or more are all gold.
                    for (int i = 0; i < 5; i++) {
                        ImageView imageView = new ImageView(SelectRegionActivity.this);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(SelectRegionActivity.this, 20), DensityUtil.dip2px(SelectRegionActivity.this, 20)));
                        if (i < price) {
                            imageView.setImageResource(R.drawable.ic_money_gold);
                        } else {
                            imageView.setImageResource(R.drawable.ic_money_gery);
                        }
                        priceLl.addView(imageView);
                    }
                    priceRl.setVisibility(View.VISIBLE);
                } else {
                    item_ivvenue.setVisibility(View.GONE);
                    priceRl.setVisibility(View.GONE);
                }

                // Copies this screen's client id, name, icon URL and origin into Utils before the
                // venue selection is shown with the tapped item.
                helper.getView(R.id.item_venue_select).setOnClickListener(v -> {
                    Utils.setClient_intro_id(SelectRegionActivity.this.clientId);
                    Utils.setName(SelectRegionActivity.this.userName);
                    Utils.setUrl(SelectRegionActivity.this.headIcon);
                    Utils.setFrom(SelectRegionActivity.this.from);
                    Utils.showVenueSelect(SelectRegionActivity.this, item);
                });
            }
        };
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_dateevent_list.setLayoutManager(mLayoutManager);
        rv_dateevent_list.setAdapter(mAdapter);
        // An empty string selects the default empty-list text.
        setEmptyView("");
    }

    private void setEmptyView(String string) {
        // The parent is passed only for layout params. The view is not attached here but handed to
        // the adapter.
        View emptyView = LayoutInflater.from(MyApplication.get()).inflate(R.layout.layout_empty,
                rv_dateevent_list, false);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        // Null or empty input falls back to the default message resource.
        if (TextUtils.isEmpty(string)) {
            tv_empty.setText(getString(R.string.empty_dateevent));
        } else {
            tv_empty.setText(string);
        }
        mAdapter.setEmptyView(emptyView);
    }
}
