/*
 * Runs the date-suggestion flow with wheel pickers and dialogs. showDateTime loads the available
 * times from the server and shows a linked day-then-time picker. Picking a slot calls getVenues,
 * whose result opens the venue dialog in showVenueList; confirming there reports the venue and
 * time through DateActionListener.onVenueTime, and an empty venue list restarts from showDateTime.
 * showDateTimeOnly is a separate picker that uses local data only and reports through onTime. The
 * static pvOptions and seletedVenue carry the open picker and the highlighted venue between the
 * callbacks that read them.
 */
package com.melbedex.lovestruckpremium.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kongzue.dialog.v3.CustomDialog;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.data.date.VenueTime;
import com.melbedex.lovestruckpremium.data.profile.Currency;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.GetVenue;
import com.zensatia.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DateActionsUtil {
    /**
     * Set by showDateTimes and read from its select callback and OK button, so it must be assigned
     * before the picker is shown. showDateTimeOnly declares a local of the same name and leaves
     * this field alone.
     */
    private static OptionsPickerView pvOptions;
    /**
     * Set to the first venue each time the venue dialog binds a non-empty list, and changed by row
     * clicks. The adapter compares rows to it by reference, and the confirm button reports it.
     */
    static Venue seletedVenue;


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds a positive result to the nearest pixel, e.g. 20dp at
        // density 2.75 gives 55.5, which truncates to 55.
        final float scale = MyApplication.get().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /* date time select */
    public static void showDateTimeOnly(AppCompatActivity context, DateActionListener listener) {
        // The picker shows the map's keys in the map's iteration order, and the chosen key is
        // looked up again to get the value used in the result.
        Map<String, String> daysMap = DateUtil.getDays();
        ArrayList<String> days = new ArrayList<>(daysMap.keySet());
        List<String> times = DateUtil.getTime("");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String data = daysMap.get(days.get(options1));
                String time = times.get(option2);
                // Appends a seconds field, so time entry T on a day with value D is reported as "D
                // T:00".
                String date = data + " " + time + ":00";
                listener.onTime(date);
            }
        }).setTitleText(MyApplication.get().getString(R.string.suggest_time))
                .setSubmitText(MyApplication.get().getString(R.string.dia_continue))
                .setCancelText(MyApplication.get().getString(R.string.cancel))
                .isDialog(true).build();

        // setNPicker fills unlinked columns: the time column stays the same whatever day is
        // selected, and null leaves out a third column.
        pvOptions.setNPicker(days, times, null);

        Dialog mDialog = pvOptions.getDialog();
        // The guard skips the centring below if the picker has no dialog.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            // With MATCH_PARENT width, these 20dp side margins leave a gap on both sides of the
            // centred picker.
            params.leftMargin = dpToPx(20);
            params.rightMargin = dpToPx(20);
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
        pvOptions.show();
    }

    public interface DateActionListener {
        void onTime(String dateTime);

        void onVenueTime(Venue venue, String dateTime);
    }

    /* date time select */
    public static void showDateTime(Activity context, DateActionListener listener) {
        // The spinner is hidden in onServerFinished rather than onResponse, so the hide step still
        // runs when onResponse does nothing.
        DialogUtil.showLoading(context, true);
        ServerUtil.apiMelbedexCom().getDateAvaiTime(HomeActivity.accessToken).enqueue(new BaseCallback<List<VenueTime>>() {
            @Override
            public void onResponse(Call<List<VenueTime>> call, Response<List<VenueTime>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<VenueTime> list = response.body();
                    if (list != null && list.size() > 0) {
                        // The parameter is an Activity, but this cast means callers must pass an
                        // AppCompatActivity.
                        showDateTimes((AppCompatActivity) context, list, listener);
                    } else {
                        // A successful but empty or null list shows a tip instead of a picker. A
                        // failed response shows nothing from this method.
                        MyApplication.toast(R.string.time_tip);
                    }
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(context, false);
            }
        });
    }

    /**
     * Element i of list holds the times for day i of keyList, matched by position.
     */
    private static void showDateTimes(AppCompatActivity context, List<VenueTime> list, DateActionListener listener) {
        Map<String, String> days = DateUtil.getDays();
        List<String> keyList = DateUtil.getDaysList();
        final List<List<String>> timesList = new ArrayList<>();
        // Builds one time column per day. A day gets its server time_list only if list has an
        // element at that index with a non-empty time_list; otherwise it gets an empty list. For
        // example, 7 days and 5 server entries leave days 6 and 7 with no times.
        for (int i = 0; i < keyList.size(); i++) {
            List<String> times = new ArrayList<>();
            if (list.size() > i) {
                VenueTime venueTime = list.get(i);
                if (venueTime != null && venueTime.getTimes() != null) {
                    if (venueTime.getTimes().getTime_list() != null && venueTime.getTimes().getTime_list().size() != 0) {
                        timesList.add(venueTime.getTimes().getTime_list());
                        continue;
                    }
                }
            }
            timesList.add(times);
        }
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            // If the selected day has no times, nothing happens and the picker stays open.
            if (days.size() > 0 && keyList.size() > 0 && timesList.get(options1).size() > 0) {
                String data = days.get(keyList.get(options1));
                String time = timesList.get(options1).get(option2);
                // Unlike showDateTimeOnly, no ":00" is added; the server time string is used as it
                // is.
                String date = data + " " + time;
                // Uses the static field, which holds this picker because it is assigned before
                // show is called.
                pvOptions.dismiss();
                getVenues(context, date, listener);
            }
        });
        // The custom layout supplies the item_date_ok button. Its working handler is attached
        // after build, once pvOptions exists.
        optionsPickerBuilder.setLayoutRes(R.layout.dialog_suggesttime, v -> {
            v.findViewById(R.id.item_date_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        });
        // Opens on the first day with time index 18 pre-selected.
        optionsPickerBuilder.setSelectOptions(0, 18);
        optionsPickerBuilder.isDialog(true);

        pvOptions = optionsPickerBuilder.build();
        // returnData sends the wheels' current positions to the select callback above, which
        // checks the times and then dismisses the picker.
        pvOptions.findViewById(R.id.item_date_ok).setOnClickListener((View.OnClickListener) v -> pvOptions.returnData());

        // The two-argument setPicker links the columns, so the time column shows
        // timesList.get(day) for the day being shown.
        pvOptions.setPicker(keyList, timesList);//二级选择器

        //Dialog 模式下，显示在中间
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = dpToPx(20);
            params.rightMargin = dpToPx(20);

            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
        pvOptions.show();
    }

    public static void showVenueList(AppCompatActivity context, GetVenue venues, String datetime, DateActionListener listener) {
        // The dialog binds its views in this callback. The empty and non-empty cases both end by
        // wiring the same confirm button, whose action depends on the case.
        CustomDialog.show(context, R.layout.dialog_confirmvenue, (CustomDialog.OnBindView) (dialog, view) ->
        {
            RecyclerView venueList = view.findViewById(R.id.tv_venue_list);
            TextView tvCount = view.findViewById(R.id.tv_venue_empty);
            TextView confirm = view.findViewById(R.id.tv_venue_action);
            final List<Venue> venuesList = venues.getVenues();
            final Currency currency = venues.getCurrency();
            // With no venues, the empty message is shown and the action button is relabelled;
            // pressing it goes back to choosing a time.
            if (venuesList == null || venuesList.size() == 0) {
                tvCount.setVisibility(View.VISIBLE);
                venueList.setVisibility(View.GONE);
                confirm.setText(R.string.suggest_timeback);
            } else {
                tvCount.setVisibility(View.GONE);
                venueList.setVisibility(View.VISIBLE);
                venueList.setLayoutManager(new LinearLayoutManager(MyApplication.get()));
                // Pre-selects the first venue so that confirming without a tap still reports a
                // venue.
                seletedVenue = venuesList.get(0);
                BaseQuickAdapter adapter = new BaseQuickAdapter<Venue, BaseViewHolder>(R.layout.item_venue, venuesList) {
                    @Override
                    protected void convert(BaseViewHolder helper, Venue item) {
                        View forground = helper.getView(R.id.item_venue_foregroud);
                        // Rows other than the selected one keep their foreground overlay visible;
                        // the selected row's overlay is hidden.
                        if (item == seletedVenue) {
                            forground.setVisibility(View.GONE);
                        } else {
                            forground.setVisibility(View.VISIBLE);
                        }

                        ImageView ivImage = helper.getView(R.id.iv_venue_image);
                        // With no primary photo, the image view is left as it is.
                        if (item.getPrimary_photo() != null) {
                            String url = item.getPrimary_photo().getPhoto_url();
                            Glide.with(context).load(url).into(ivImage);
                        }
                        helper.setText(R.id.tv_venue_title, item.getName());
                        String type = item.getInvoice_company_name();
                        helper.setText(R.id.tv_venue_type, type);
                        if (item.getPrice_range() != null) {
                            helper.setText(R.id.tv_venue_price, item.getPrice_range().getDescription());
                        }
                        helper.setText(R.id.tv_venue_addrs, item.getAddress());
                        // The minimum charge goes into the minimum_carge format string, with the
                        // currency symbol in front when one is present, e.g. symbol "$" and amount
                        // 50 give "$50"; without a currency, just "50".
                        if (currency == null) {
                            helper.setText(R.id.tv_venue_minimum, String.format(MyApplication.get().getString(R.string.minimum_carge), "" + item.getMinimum_charge_amount() + ""));
                        } else {
                            helper.setText(R.id.tv_venue_minimum, String.format(MyApplication.get().getString(R.string.minimum_carge), currency.getSymbol() + "" + item.getMinimum_charge_amount() + ""));
                        }
                    }
                };
                adapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
                    seletedVenue = venuesList.get(position);
                    // Redraws every row so the overlay leaves the old row and moves to the new
                    // one.
                    adapter.notifyDataSetChanged();
                });
                venueList.setAdapter(adapter);
            }

            confirm.setOnClickListener(v -> {
                // The dialog closes before either action. An empty list goes back to showDateTime,
                // and a non-empty one reports the current seletedVenue with the time chosen
                // earlier.
                dialog.doDismiss();
                if (venuesList == null || venuesList.size() == 0) {
                    showDateTime(context, listener);
                } else {
                    listener.onVenueTime(seletedVenue, datetime);
                }
            });
        });
    }

    /**
     * Fetches the venues for a date-time string from the picker and opens the venue dialog only if
     * the response succeeds with a body. The loading spinner is cleared in onServerFinished.
     */
    public static void getVenues(AppCompatActivity context, String date, DateActionListener listener) {
        DialogUtil.showLoading(context, true);
        Logger.d("getVenues:" + date);
        ServerUtil.apiMelbedexCom().getVenues(HomeActivity.accessToken, date).enqueue(new BaseCallback<GetVenue>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(context, false);
            }

            @Override
            public void onResponse(Call<GetVenue> call, Response<GetVenue> response) {
                super.onResponse(call, response);
                GetVenue venues = response.body();
                if (response.isSuccessful() && venues != null) {
                    showVenueList(context, venues, date, listener);
                }
            }
        });
    }
}
