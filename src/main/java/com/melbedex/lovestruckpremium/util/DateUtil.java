/*
 * Static helpers for date records between two users. They read each record's action-button map to
 * decide which actions to show, style level tags and status overlay bars on list rows, and wire
 * taps to open the user detail screen. They also handle the result of a date action sent to the
 * server and build day-picker labels for the coming days. Other helpers format timestamps,
 * durations and chat-list times. Shared state is the static slot list, the weekday names, the
 * SimpleDateFormat fields and a per-user counter in the default SharedPreferences. The Match,
 * Date, view-holder and view overloads read their fields and pass them on to one core method each.
 */
package com.melbedex.lovestruckpremium.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.UserDetailActivity;
import com.melbedex.lovestruckpremium.WebActivity;
import com.melbedex.lovestruckpremium.data.BookTime;
import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;
import com.zensatia.R;
import com.synnapps.carouselview.CarouselView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import me.jessyan.autosize.utils.LogUtils;

public class DateUtil {
    /**
     * Keys looked up in a record's action-button map; a key being present is what makes the
     * matching show* helper return true.
     */
    public static final String DATE = "date";
    public static final String SKIP = "skip";
    public static final String DCONFIRM = "double_confirm";
    public static final String RESCHEDULE = "reschedule";
    public static final String SUBMITFEEDBACK = "submit_feedback";
    public static final String DATEAGAIN = "date_again";
    public static final String VIEWFEEDBACK = "view_feedback";
    public static final String CANCEL = "cancel_date";
    public static final String SUGGEST = "suggest_date";
    public static final String CONFIRM = "confirm_date";
    public static final String ACCEPT = "accept_date";
    public static final String CHANGE = "change_date";
    /**
     * Sixteen half-hour slots, 12:00 through 19:30, built by an instance-initializer block in an
     * anonymous ArrayList subclass.
     */
    static List<String> hours = new ArrayList<String>() {
        {
            add("12:00");
            add("12:30");
            add("13:00");
            add("13:30");
            add("14:00");
            add("14:30");
            add("15:00");
            add("15:30");
            add("16:00");
            add("16:30");
            add("17:00");
            add("17:30");
            add("18:00");
            add("18:30");
            add("19:00");
            add("19:30");
        }
    };
    /**
     * Index 0 is Sunday, so Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday) minus one picks
     * the abbreviation; Calendar.WEDNESDAY (4) gives index 3, "Wed".
     */
    static List<String> dayofweek =new ArrayList<String>() {
        {
            add("Sun");
            add("Mon");
            add("Tue");
            add("Wed");
            add("Thu");
            add("Fri");
            add("Sat");
        }
    };
    /**
     * Shared formatters in the default locale and time zone: "E" gives a short weekday name, "MM
     * dd" a month and day label, and format2/format3 are the day and second-precision patterns
     * that getDays, getMonth and getDay rely on.
     */
    static SimpleDateFormat format = new SimpleDateFormat("E");
    static SimpleDateFormat format1 = new SimpleDateFormat("MM dd");
    static SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public static boolean isConfirmed(Date date) {
        date.getAction_buttons();
        // Both sides must have reached intro status 2 or higher; if either side is still at 1, the
        // date is not treated as confirmed.
        return date.getSource_user_intro_status_id() >= 2
                && date.getTarget_user_intro_status_id() >= 2;
    }

    public static boolean showChangeTime(Date resource) {
        // The server decides availability: these show* checks only test whether the key is present
        // in the action-button map and ignore its value.
        return resource.getAction_buttons().containsKey(CHANGE);
    }

    public static boolean showDoubleConfirm(Date resource) {
        return resource.getAction_buttons().containsKey(DCONFIRM);
    }

    /**
     * Returns true only when the meeting is still in the future and less than 24 hours away.
     */
    public static boolean enableDoubleConfirm(String meetingTime) {
        if(TextUtils.isEmpty(meetingTime)){
            return false;
        }
        // The string is parsed in the device's default time zone with the second-precision
        // pattern; a shorter string fails to parse and ends in false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date parse = simpleDateFormat.parse(meetingTime);
            // Worked case: a meeting 10 hours ahead gives a difference of 36,000,000 ms, which is
            // below 86,400,000 and above 0, so the result is true; a past meeting gives a negative
            // difference and false.
            if (parse.getTime()-System.currentTimeMillis()<1000*60*60*24&&parse.getTime()-System.currentTimeMillis()>0){
                //时间戳差值小于一天
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean showConfirm(Date resource) {
        return resource.getAction_buttons().containsKey(CONFIRM);
    }

    public static boolean showSuggestTime(Date date) {
        if (date.getAction_buttons().containsKey(SUGGEST)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean showCancel(Date date) {
        if (date.getAction_buttons().containsKey(CANCEL)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lets the date-request prompt appear at most three times per signed-in client, counting each
     * time it returns true.
     */
    public static boolean showDateRequest() {
        Client client = DataCenter.getInstance().getMe();
        // With no signed-in client there is no id to key the counter on, so the prompt is
        // suppressed.
        if(client == null) return false;
        int userId = DataCenter.getInstance().getMe().getClient_id();
        int time = PreferenceManager.getDefaultSharedPreferences(MyApplication.get()).getInt("request" + userId, -1);
        // A missing key reads as -1 and is treated as zero calls so far.
        time = time == -1 ? 0 : time;
        if (time < 3) {
            // The counter is written back before returning true. For example, a stored 2 becomes 3
            // and this call shows the prompt; the next call reads 3 and returns false. commit()
            // writes synchronously, so a quick second call sees the new value.
            PreferenceManager.getDefaultSharedPreferences(MyApplication.get()).edit().putInt("request" + userId, time + 1).commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each view argument may be null and is then skipped. levelName is only read when levelID is
     * above 1, so it must be non-null in that case.
     */
    public static void setUserTag(TextView usertag, TextView usertag1, ImageView dateRequest, View dateRes, int levelID, String levelName, int verify) {
        if (usertag1 != null) {
            if (verify > 0) {
                usertag1.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout, so
                // neighbouring views do not shift between verified and unverified rows.
                usertag1.setVisibility(View.INVISIBLE);
            }
        }
        if (usertag != null) {
            if (levelID <= 1) {
                usertag.setVisibility(View.GONE);
            } else {
                usertag.setVisibility(View.VISIBLE);
                usertag.setText(levelName.toUpperCase());
            }
        }
        if (dateRequest != null) {
            if (levelID <= 1) {
                // Invite icon by level: 1 or less gives the plain icon, 2 gives silver, and
                // anything from 3 up gives gold.
                dateRequest.setImageResource(R.mipmap.date_invite_gaitubao_96x96);
            } else if (levelID == 2) {
                dateRequest.setImageResource(R.mipmap.date_invite_silver_gaitubao_96x96);
            } else {
                dateRequest.setImageResource(R.mipmap.date_invite_gold_gaitubao_96x96);
            }
        }
        if (dateRes != null) {
            // The background is cleared first so a recycled row does not keep an earlier border.
            // Only levels of 4 and above get the elite border; levels 2 and 3 stay without a
            // background.
            dateRes.setBackground(null);
            if (levelID <= 1) {
                dateRes.setBackground(null);
            } else if (levelID != 2 && levelID != 3) {
                dateRes.setBackgroundResource(R.mipmap.border_elite);
            }
        }
    }

    /**
     * Looks up the standard row views in a list view holder and passes them to the core
     * setUserTag.
     */
    public static void setUserTag(BaseViewHolder helper, int levelID, String levelName, int verify) {
        TextView usertag = helper.getView(R.id.item_usertag);
        TextView usertag1 = helper.getView(R.id.item_usertag1);
        View dateRequest = helper.getView(R.id.item_date_request);
        View dateRes = helper.getView(R.id.item_date);

        ImageView imageView = null;
        // The request view is passed on only when it really is an ImageView; otherwise null is
        // passed and the core method skips the icon step.
        if (dateRequest instanceof ImageView) imageView = ((ImageView) dateRequest);

        setUserTag(usertag, usertag1, imageView, dateRes, levelID, levelName, verify);
    }

    /**
     * Same lookup as the view-holder overload, done with findViewById on a plain view.
     */
    public static void setUserTag(View view, int levelID, String levelName, int verify) {
        TextView usertag = view.findViewById(R.id.item_usertag);
        TextView usertag1 = view.findViewById(R.id.item_usertag1);
        View dateRequest = view.findViewById(R.id.item_date_request);
        View dateRes = view.findViewById(R.id.item_date);

        ImageView imageView = null;
        if (dateRequest instanceof ImageView) imageView = ((ImageView) dateRequest);

        setUserTag(usertag, usertag1, imageView, dateRes, levelID, levelName, verify);


    }


    /**
     * Maps a display label to a yyyy-MM-dd date for tomorrow and the eight days after it, nine
     * entries in all. LinkedHashMap keeps them in calendar order for the picker.
     */
    public static Map<String, String> getDays() {
        Map<String, String> map = new LinkedHashMap<>();
        java.util.Date date = new java.util.Date();
        long nowTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday here, so Saturday and Sunday still count as part of the current
        // week.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(nowTime);
        int weekNow = calendar.get(Calendar.WEEK_OF_YEAR);

        nowTime += 24 * 60 * 60 * 1000;
        date.setTime(nowTime);
        // The first entry is always the localized "tomorrow" string, whatever week tomorrow falls
        // in.
        map.put(MyApplication.get().getString(R.string.tomor), format2.format(date));
        for (int i = 2; i < 10; i++) {
            nowTime += 24 * 60 * 60 * 1000;
            calendar.setTimeInMillis(nowTime);
            date.setTime(nowTime);
            int weekTemp = calendar.get(Calendar.WEEK_OF_YEAR);
            // Worked case with today a Sunday: Tuesday through the next Sunday (days 2 to 7) fall
            // in the following week and get the day_next template filled with the weekday. The
            // Monday and Tuesday after that (days 8 and 9) are two weeks on and get the "MM dd"
            // label.
            if (weekTemp == weekNow) {
                map.put(format.format(date), format2.format(date));
            } else if (weekTemp - weekNow == 1) {
                map.put(String.format(MyApplication.get().getString(R.string.day_next), format.format(date)), format2.format(date));
            } else {
                map.put(format1.format(date), format2.format(date));
            }
        }
        return map;
    }

    /**
     * Builds a BookTime from the day of the month and the weekday abbreviation taken from the
     * table above.
     */
    public static BookTime getBookTime(java.util.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        return new BookTime(day_of_month,dayofweek.get(day_of_week-1));
    }
    @SuppressLint("SimpleDateFormat")
    public static BookTime getBookTimeString(String language,String datestring) {
        SimpleDateFormat bookMonth = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date= null;
        try {
            date = bookMonth.parse(datestring);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
            int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
            BookTime t=new BookTime();
            t.setDay(day_of_month);
            t.setDayOfWeek(dayofweek.get(day_of_week-1));
            t.setMonth(getEMonth(language,date));
            return t;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same result as the string overload, but it starts from an existing Date, so there is no
     * parse step and no null return.
     */
    public static BookTime getBookTimeString(String language,java.util.Date date) {


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        BookTime t=new BookTime();
        t.setDay(day_of_month);
        t.setDayOfWeek(dayofweek.get(day_of_week-1));
        t.setMonth(getEMonth(language,date));
        return t;


    }

    @SuppressLint("SimpleDateFormat")
    public static String getBookTime() {
        try {
            SimpleDateFormat bookMonth = new SimpleDateFormat("MMM");
            return  bookMonth.format(new java.util.Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Ten entries, today plus the nine days after it, each keyed by its BookTime and mapped to a
     * yyyy-MM-dd string, kept in insertion order.
     */
    public static Map<BookTime, String> getDaysBook(String language) {
        Map<BookTime, String> map = new LinkedHashMap<>();
        java.util.Date date = new java.util.Date();
        long nowTime = System.currentTimeMillis();

        date.setTime(nowTime);
        map.put(getBookTimeString(language,date), format2.format(date));
        for (int i = 1; i < 10; i++) {
            nowTime += 24 * 60 * 60 * 1000;
            date.setTime(nowTime);
            map.put(getBookTimeString(language,date), format2.format(date));
        }
        return map;
    }
    /**
     * Produces the same nine labels as getDays, in the same order, without the yyyy-MM-dd values.
     */
    public static List<String> getDaysList() {
        java.util.Date date = new java.util.Date();
        List<String>list=new ArrayList<>();
        long nowTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(nowTime);
        int weekNow = calendar.get(Calendar.WEEK_OF_YEAR);
        nowTime += 24 * 60 * 60 * 1000;
        date.setTime(nowTime);
        list.add(MyApplication.get().getString(R.string.tomor));
        for (int i = 2; i < 10; i++) {
            nowTime += 24 * 60 * 60 * 1000;
            calendar.setTimeInMillis(nowTime);
            date.setTime(nowTime);
            int weekTemp = calendar.get(Calendar.WEEK_OF_YEAR);
            if (weekTemp == weekNow) {
                list.add(format.format(date));
            } else if (weekTemp - weekNow == 1) {
                list.add(String.format(MyApplication.get().getString(R.string.day_next), format.format(date)));
            } else {
                list.add(format1.format(date));
            }
        }
        return list;
    }

    /**
     * The day argument is not consulted. Every caller receives the same static slot list, not a
     * copy, so a change to it is seen by all later callers.
     */
    public static List<String> getTime(String day) {
        return hours;
    }

    /**
     * Maps a color name to a translucent background; any unknown name falls back to
     * color_22trans00. statusColor must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static void showOverlay(TextView tvStatus, String status, String statusColor) {
        switch (statusColor) {
            case "purple":
                tvStatus.setBackgroundResource(R.color.purple_tran);
                break;
            case "red":
                tvStatus.setBackgroundResource(R.color.pink_tran);
                break;
            case "green":
                tvStatus.setBackgroundResource(R.color.green_tran);
                break;
            case "gray":
                tvStatus.setBackgroundResource(R.color.gray_tran);
                break;
            default:
                tvStatus.setBackgroundResource(R.color.color_22trans00);
        }
    }

    public static void showOverlaybar(Match item, TextView tvStatus) {
        String status = item.getHorizontal_overlay_text();
        String statusColor = item.getHorizontal_overlay_text_color();
        tvStatus.setText(status);
        // The bar is hidden when the overlay text is empty or null, but its background is still
        // set, so it is correct when the row is reused.
        tvStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        showOverlay(tvStatus, status, statusColor);
    }

    public static void showOverlaybar(Date item, TextView tvStatus) {
        String status = item.getHorizontal_overlay_text();
        String statusColor = item.getHorizontal_overlay_text_color();
        tvStatus.setText(status);
        tvStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        // Date rows use their own palette: "green" maps to a blue tint, and "gray" has no case
        // here, so it falls to the default background.
        switch (statusColor) {
            case "purple":
                tvStatus.setBackgroundResource(R.color.color_bbtranspurple);
                break;
            case "red":
                tvStatus.setBackgroundResource(R.color.color_bbtransred);
                break;
            case "green":
                tvStatus.setBackgroundResource(R.color.color_99transblue);
                break;
            default:
                tvStatus.setBackgroundResource(R.color.color_22trans00);
        }
    }

    /**
     * These overloads read the target user id and overlay text and color from a Date or Match, or
     * take the client id with empty overlay values for an elite client, and pass them to the core
     * linkDetail.
     */
    public static void linkDetail(Activity activity, BaseViewHolder helper, int id, Date resource) {
        linkDetail(activity, helper.getView(id), resource.getTarget_user_id(), resource.getHorizontal_overlay_text(), resource.getHorizontal_overlay_text_color());
    }

    public static void linkDetail(FragmentActivity activity, BaseViewHolder helper, int id, ElitesResponse.Client item) {
        linkDetail(activity, helper.getView(id), item.getClient_id(), "", "");
    }

    public static void linkDetail(Activity activity, View id, Date resource) {
        linkDetail(activity, id, resource.getTarget_user_id(), resource.getHorizontal_overlay_text(), resource.getHorizontal_overlay_text_color());
    }

    public static void linkDetail(Activity activity, BaseViewHolder helper, int id, Match resource) {
        linkDetail(activity, helper.getView(id), resource.getTarget_user_id(), resource.getHorizontal_overlay_text(), resource.getHorizontal_overlay_text_color());
    }

    public static void linkDetail(Activity activity, View id, Match resource) {
        linkDetail(activity, id, resource.getTarget_user_id(), resource.getHorizontal_overlay_text(), resource.getHorizontal_overlay_text_color());
    }

    /**
     * Opens the user detail screen with the id as a string plus the overlay text and color. The
     * intent is built on the application context but started from the activity.
     */
    public static void linkDetail(Activity activity, View id, int target_user_id, String HorizontalText, String HorizontalColor) {
        // A carousel consumes image taps itself, so the listener goes on its image clicks rather
        // than on the view. This path leaves isShowButton unset.
        if (id instanceof CarouselView) {
            ((CarouselView) id).setImageClickListener((position) -> {
                Intent intent = new Intent(MyApplication.get(), UserDetailActivity.class);
                intent.putExtra("id", target_user_id + "");
                intent.putExtra("datestatus", HorizontalText);
                intent.putExtra("statusColor", HorizontalColor);
                activity.startActivity(intent);
            });
        } else {
            View helper = id.findViewById(R.id.item_date_headicon);
            // When the row has no carousel head icon, the whole row becomes the tap target;
            // otherwise the nested carousel gets the image-click listener. Both of these paths
            // pass isShowButton false.
            if (helper == null || !(helper instanceof CarouselView)) {
                id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyApplication.get(), UserDetailActivity.class);
                        intent.putExtra("id", target_user_id + "");
                        intent.putExtra("datestatus", HorizontalText);
                        intent.putExtra("isShowButton", false);
                        intent.putExtra("statusColor", HorizontalColor);
                        activity.startActivity(intent);
                    }
                });
            } else {
                CarouselView carouselView = (CarouselView) helper;
                carouselView.setImageClickListener((position) -> {
                    Intent intent = new Intent(MyApplication.get(), UserDetailActivity.class);
                    intent.putExtra("id", target_user_id + "");
                    intent.putExtra("datestatus", HorizontalText);
                    intent.putExtra("isShowButton", false);
                    intent.putExtra("statusColor", HorizontalColor);
                    activity.startActivity(intent);
                });
            }
        }
    }

    /**
     * Picks the invite icon from the target's rating level and membership level. When membership
     * is at or above the rating, the plain icon is used; otherwise the rating's metal is used. For
     * example, rating 3 with membership 2 gives gold. Rating levels outside 1 to 4 leave the icon
     * unchanged.
     */
    public static void setMatchActionImage(BaseViewHolder helper, Match item) {
        // Rows whose request view is not an ImageView are left alone.
        if (!(helper.getView(R.id.item_date_request) instanceof ImageView)) return;

        if (item.getTarget_user_rating_level_id() == 2) {
            if (item.getTarget_user_membership_level_id() >= 2) {
                helper.setImageResource(R.id.item_date_request, R.mipmap.date_invite_gaitubao_96x96);
            } else {
                helper.setImageResource(R.id.item_date_request, R.mipmap.date_invite_silver_gaitubao_96x96);
            }
        }
        if (item.getTarget_user_rating_level_id() == 3) {
            if (item.getTarget_user_membership_level_id() >= 3) {
                helper.setImageResource(R.id.item_date_request, R.mipmap.date_invite_gaitubao_96x96);
            } else {
                helper.setImageResource(R.id.item_date_request, R.mipmap.date_invite_gold_gaitubao_96x96);
            }
        }
        if (item.getTarget_user_rating_level_id() == 4) {
            if (item.getTarget_user_membership_level_id() >= 4) {
                helper.setImageResource(R.id.item_date_request, R.mipmap.date_invite_gaitubao_96x96);
            } else {
                helper.setImageResource(R.id.item_date_request, R.mipmap.date_invite_gold_gaitubao_96x96);
            }
        }
        if (item.getTarget_user_rating_level_id() == 1) {
            helper.setImageResource(R.id.item_date_request, R.mipmap.date_invite_gaitubao_96x96);
        }
    }

    /**
     * These overloads pass a null Runnable, so the error dialog's OK button has no extra action.
     */
    public static boolean checkActionDateResponse(Activity activity, DateActionResponse response, Date resource) {
        return checkActionDateResponse(activity, response, resource, null);
    }

    public static boolean checkActionDateResponse(Activity activity, DateActionResponse response, Match resource) {
        return checkActionDateResponse(activity, response, resource, null);
    }

    public static boolean checkActionDateResponse(Activity activity, DateActionResponse response) {
        return checkActionDateResponse(activity, response, (Runnable) null);
    }

    /**
     * Returns true only when a failed action opened the upgrade web page. response must be
     * non-null, because getMessage is called before any null check, and activity must be an
     * AppCompatActivity for the dialog cast.
     */
    public static boolean checkActionDateResponse(Activity activity, DateActionResponse response, Date resource, Runnable onclick) {
        // A non-empty server message takes priority: it is shown in an error dialog and the method
        // returns at once, without applying updates.
        if (!TextUtils.isEmpty(response.getMessage())) {
            DialogUtil.showOneActionDialog((AppCompatActivity) activity, MyApplication.get().getString(R.string.error), response.getMessage(), MyApplication.get().getString(R.string.ok), onclick);
            return false;
        }

        // Copies the new overlay text and color into the record so the next bind of its row shows
        // the updated status.
        if (response != null && response.getNewUpdates() != null) {
            DateActionResponse.Update updates = response.getNewUpdates();
            resource.setHorizontal_overlay_text(updates.getHorizontal_overlay_text());
            resource.setHorizontal_overlay_text_color(updates.getHorizontal_overlay_text_color());
        }

        if (response != null && !response.isSuccess()) {
            if (!TextUtils.isEmpty(response.getPopup_url())) {
                Intent intent = new Intent(MyApplication.get(), WebActivity.class);
                intent.putExtra("title", MyApplication.get().getString(R.string.upgrade));
                // The access token is appended with "&", so the popup URL is expected to already
                // carry a query string.
                intent.putExtra("url", response.getPopup_url() + "&token=" + HomeActivity.accessToken);
                activity.startActivity(intent);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same flow as the Date version, with the new overlay values written into a Match.
     */
    public static boolean checkActionDateResponse(Activity activity, DateActionResponse response, Match resource, Runnable onclick) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            DialogUtil.showOneActionDialog((AppCompatActivity) activity, MyApplication.get().getString(R.string.error), response.getMessage(), MyApplication.get().getString(R.string.ok), onclick);
            return false;
        }

        if (response != null && response.getNewUpdates() != null) {
            DateActionResponse.Update updates = response.getNewUpdates();
            resource.setHorizontal_overlay_text(updates.getHorizontal_overlay_text());
            resource.setHorizontal_overlay_text_color(updates.getHorizontal_overlay_text_color());
        }

        if (response != null && !response.isSuccess()) {
            if (!TextUtils.isEmpty(response.getPopup_url())) {
                Intent intent = new Intent(MyApplication.get(), WebActivity.class);
                intent.putExtra("title", MyApplication.get().getString(R.string.upgrade));
                intent.putExtra("url", response.getPopup_url() + "&token=" + HomeActivity.accessToken);
                activity.startActivity(intent);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same message, dialog and upgrade flow, but there is no record here to receive the overlay
     * updates.
     */
    public static boolean checkActionDateResponse(Activity activity, DateActionResponse response, Runnable onclick) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            DialogUtil.showOneActionDialog((AppCompatActivity) activity, MyApplication.get().getString(R.string.error), response.getMessage(), MyApplication.get().getString(R.string.ok), onclick);
            return false;
        }

        if (response != null && response.getNewUpdates() != null) {
            response.getNewUpdates();
        }

        if (response != null && !response.isSuccess()) {
            if (!TextUtils.isEmpty(response.getPopup_url())) {
                Intent intent = new Intent(MyApplication.get(), WebActivity.class);
                intent.putExtra("title", MyApplication.get().getString(R.string.upgrade));
                intent.putExtra("url", response.getPopup_url() + "&token=" + HomeActivity.accessToken);
                activity.startActivity(intent);
                return true;
            }
            return false;
        }
        return false;
    }

    /*
     * Parses a server time string (GMT+8) into a Date, or null if it cannot be parsed
     */
    public static java.util.Date parseServerTime(String s, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd";
        }

        // A null string makes parse throw; the broad catch turns that, like any parse failure,
        // into a null result.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        java.util.Date dt = null;
        try {
            dt = sdf.parse(s);
        } catch (Exception e) {
        }
        return dt;
    }

    /*
     *时间戳转换成字符窜
     */
    public static String getStringDateShort(long millionSeconds) {
        // Both of these formatters use the device's default time zone, not the GMT+8 zone that
        // parseServerTime applies.
        java.util.Date date = new java.util.Date(millionSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getStringTimeShort(long millionSeconds) {
        java.util.Date date = new java.util.Date(millionSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * Turns a count of seconds into H:MM:SS, padding each part to two digits. Worked case: 3725
     * gives h = 1, m = (3725 - 3600) / 60 = 2 and s = 5, so the result is "01:02:05". Hours are
     * not capped: 360000 seconds gives "100:00:00".
     */
    public static String getStringHMS(long end) {
        String hours;//小时
        String minute;//分钟
        String second;//秒
        long h = end / 3600;
        if (h < 10 && h > 0) {
            hours = "0" + h;
        } else if (h == 0) {
            hours = "00";
        } else {
            hours = h + "";
        }
        long m = (end - h * 3600) / 60;
        if (m < 10 && m > 0) {
            minute = "0" + m;
        } else if (m == 0) {
            minute = "00";
        } else {
            minute = m + "";
        }
        long s = end - h * 3600 - m * 60;
        if (s < 10 && s > 0) {
            second = "0" + s;
        } else if (s == 0) {
            second = "00";
        } else {
            second = s + "";
        }

        return hours + ":" + minute + ":" + second;

    }

    /**
     * Turns a count of seconds into MM:SS without rolling minutes over into hours. 125 gives
     * "02:05", and 3725 gives "62:05".
     */
    public static String getStringMS(long end) {
        String minute;//分钟
        String second;//秒

        long m = end / 60;
        if (m < 10 && m > 0) {
            minute = "0" + m;
        } else if (m == 0) {
            minute = "00";
        } else {
            minute = m + "";
        }
        long s = end - m * 60;
        if (s < 10 && s > 0) {
            second = "0" + s;
        } else if (s == 0) {
            second = "00";
        } else {
            second = s + "";
        }

        return minute + ":" + second;
    }

    /**
     * Labels a chat-list timestamp relative to now, in the default time zone. A time in another
     * year shows as "yyyy-MM-dd HH:mm"; today shows as hour and minute; yesterday and other days
     * of this week show localized words; anything older this year shows as "MM-dd-yyyy". A null
     * context gives an empty string.
     */
    public static String DateChatListformatTime(Context context, long time) {
        if (null == context) {
            return "";
        }
        java.util.Date date = new java.util.Date(time);//最新一条message的时间
        date.getTime();

        boolean isThisYear = isThisYear(date);
        if (isThisYear) {
            int minutes;
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
            boolean isToday = isToday(date);
            if (isToday) {
                String minute = null;//分钟
                // Only the minute is zero-padded; the hour is not, so 09:05 today shows as "9:05".
                // Every hour band below returns that same form.
                minutes = date.getMinutes();

                if (minutes < 10) {
                    minute = 0 + "" + minutes;
                } else {
                    minute = minutes + "";
                }
                int hours = date.getHours();
                if (hours <= 6) {
                    return hours + ":" + minute;
                } else if (hours > 6 && hours <= 8) {//moring
                    return hours + ":" + minute;
                } else if (hours > 8 && hours <= 11) {
                    return hours + ":" + minute;
                } else if (hours > 11 && hours <= 12) {
                    return hours + ":" + minute;
                } else if (hours > 12 && hours <= 17) {//afternoon
                    return hours + ":" + minute;
                } else if (hours > 17 && hours <= 19) {
                    return hours + ":" + minute;
                } else if (hours > 19) {
                    return hours + ":" + minute;
                } else {
                    return format1.format(date);
                }

            } else if (isYestYesterday(date)) {
                //isyestyesterday,only belong to this year
                return context.getResources().getString(R.string.yesterday);
            } else if (isThisWeek(date)) {
                String week = null;
                // Date.getDay() counts 0 for Sunday through 6 for Saturday. Sunday uses
                // R.string.week, looked up through the application rather than the passed context.
                if (date.getDay() == 1) {
                    week = context.getResources().getString(R.string.monday);
                }
                if (date.getDay() == 2) {
                    week = context.getResources().getString(R.string.tuesday);
                }
                if (date.getDay() == 3) {
                    week = context.getResources().getString(R.string.wednesday);
                }
                if (date.getDay() == 4) {
                    week = context.getResources().getString(R.string.thursday);
                }
                if (date.getDay() == 5) {
                    week = context.getResources().getString(R.string.friday);
                }
                if (date.getDay() == 6) {
                    week = context.getResources().getString(R.string.saturday);
                }
                if (date.getDay() == 0) {
                    week = MyApplication.get().getString(R.string.week);
                }

                return week;
            } else {
                SimpleDateFormat format2 = new SimpleDateFormat("MM-dd-yyyy");
                return format2.format(date);
            }
        } else {
            SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format3.format(date);
        }
    }

    /**
     * Whole minutes elapsed since the given epoch milliseconds, truncated toward zero and narrowed
     * to int.
     */
    private static int minutesAgo(long time) {
        long current = System.currentTimeMillis();
        int res = (int) ((current - time) / (1000 * 60));
        return res;
    }

    private static boolean isToday(java.util.Date date) {
        java.util.Date nowDate = new java.util.Date();
        boolean isToday = date.getYear() == nowDate.getYear()
                && date.getMonth() == nowDate.getMonth()
                && date.getDate() == nowDate.getDate();
        return isToday;
    }

    /**
     * Compares year, month and day of month against the calendar date one day before now, so it
     * matches any time on yesterday's date.
     */
    private static boolean isYestYesterday(java.util.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        java.util.Date nowDate = calendar.getTime();
        boolean isToday = date.getYear() == nowDate.getYear()
                && date.getMonth() == nowDate.getMonth()
                && date.getDate() == nowDate.getDate();

        return isToday;
    }

    /**
     * True only for a date in the same year and month as today, falling 1 to 6 days of the month
     * earlier, on a weekday other than Sunday; the first day-of-week test reduces to date.getDay()
     * > 0.
     */
    private static boolean isThisWeek(java.util.Date date) {
        java.util.Date nowDate = new java.util.Date();
        boolean isThisWeek = date.getYear() == nowDate.getYear() && date.getMonth() == nowDate.getMonth()
                && (nowDate.getDay() - date.getDay() < nowDate.getDay()) && (nowDate.getDate() - date.getDate() > 0)
                && (nowDate.getDate() - date.getDate() < 7);
        return isThisWeek;
    }

    private static boolean isThisYear(java.util.Date date) {
        java.util.Date nowDate = new java.util.Date();
        boolean isThisYear = date.getYear() == nowDate.getYear();
        return isThisYear;
    }


    /**
     * The verify mark is hidden unless photo_verified is exactly 1. The intro employee id is what
     * gets passed on as the verify value, so the second badge shows whenever that id is above
     * zero.
     */
    public static void setUserTag(BaseViewHolder helper, Match resource) {
        helper.setGone(R.id.item_date_verifymark, resource.getPhoto_verified() != 1);
        setUserTag(helper, resource.getTarget_user_rating_level_id(), resource.getTarget_user_rating_level(), resource.getIntro_employee_id());
    }

    public static void setUserTag(View helper, Match resource) {
        helper.findViewById(R.id.item_date_verifymark).setVisibility(resource.getPhoto_verified() == 1 ? View.VISIBLE : View.GONE);
        setUserTag(helper, resource.getTarget_user_rating_level_id(), resource.getTarget_user_rating_level(), resource.getIntro_employee_id());
    }

    public static void setUserTag(BaseViewHolder helper, Date resource) {
        helper.setGone(R.id.item_date_verifymark, resource.getPhoto_verified() != 1);
        setUserTag(helper, resource.getTarget_user_rating_level_id(), resource.getTarget_user_rating_level(), resource.getIntro_employee_id());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getMonth(String showdate) {
        try {

            // Uses the shared second-precision formatter, so showdate must be "yyyy-MM-dd
            // HH:mm:ss". A shorter string makes this method and getDay return an empty string.
            java.util.Date date = format3.parse(showdate);
            SimpleDateFormat bookMonth = new SimpleDateFormat("MMM");
            return bookMonth.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDay(String showdate) {
        try {

            java.util.Date date = format3.parse(showdate);
            SimpleDateFormat bookMonth = new SimpleDateFormat("dd");
            return bookMonth.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public static String getMonth() {
        // Full name of the current month in the default locale, for example "January" in English.
        SimpleDateFormat bookMonth = new SimpleDateFormat("MMMM");
        return bookMonth.format(new java.util.Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getEMonth(String language) {
        // The locale comes from the app's language setting rather than the device default; both
        // are written to the debug log before formatting.
        Locale locale = LanguageSwitchUtil.getLocaleByLanguage(language);
        LogUtils.d("==Locale.UK:"+Locale.getDefault().getLanguage()+"/"+Locale.getDefault()+"/locale:"+locale);

        SimpleDateFormat bookMonth = new SimpleDateFormat("MMM",locale);
        return bookMonth.format(new java.util.Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getEMonth(String language,java.util.Date date) {
        Locale locale = LanguageSwitchUtil.getLocaleByLanguage(language);
        LogUtils.d("==Locale.UK:"+Locale.getDefault().getLanguage()+"/"+Locale.getDefault()+"/locale:"+locale);
        SimpleDateFormat bookMonth = new SimpleDateFormat("MMM",locale);
        return bookMonth.format(date);
    }

    /**
     * Every path through these checks ends in true, so the result is true for any pair of ids.
     */
    public static boolean showChangeDateOnly(int sourceId, int targetId) {
        if (sourceId == 2 && targetId == 1) {
            return true;
        }

        if (sourceId == 3 && targetId == 3) return true;
        if (sourceId == 3 && targetId == 2) return true;

        if (sourceId == 4 && (targetId == 2 || targetId == 3)) return true;

        return true;
    }
}
