/*
 * Sends date actions to the server for one intro id. Each public method only picks an action name,
 * such as "accept" or "decline", and hands off to one of two senders. actionDateWithParams also
 * sends a time and venue id, and actionDate sends only the id. Both show the loading spinner for
 * the whole call and pass the response to the optional callback only when it succeeds.
 */
package com.melbedex.lovestruckpremium.util;

import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;

import retrofit2.Call;
import retrofit2.Response;

public class DateRequestUtil {
    /**
     * Called only for successful responses. The caller gets the full Response so it can read the
     * DateActionResponse body itself.
     */
    public interface DateRequestInterface {
        void afterResponse(Response<DateActionResponse> response);
    }

    public static void confirmTime(AppCompatActivity activity, int iid, String time, Venue seletedVenue, DateRequestInterface endCallback) {
        // The venue id is read right away, so seletedVenue must not be null. The same holds for
        // changeDateTime and reshedule.
        actionDateWithParams(activity, "accept", iid, time, seletedVenue.getVenue_id(), endCallback);
    }

    public static void changeDateTime(AppCompatActivity activity, int iid, String time, Venue seletedVenue, DateRequestInterface endCallback) {
        actionDateWithParams(activity, "changeTime", iid, time, seletedVenue.getVenue_id(), endCallback);
    }

    public static void reshedule(AppCompatActivity activity, int iid, String time, Venue seletedVenue, DateRequestInterface endCallback) {
        actionDateWithParams(activity, "reschedule", iid, time, seletedVenue.getVenue_id(), endCallback);
    }

    public static void actionDateWithParams(AppCompatActivity activity, String functionName, int iid, String time, int venue_id, DateRequestInterface endCallback) {
        DialogUtil.showLoading(activity, true);
        // The venue id is sent as its decimal string, e.g. 42 becomes "42".
        ServerUtil.apiMelbedexCom().actionDateWithParams(HomeActivity.accessToken, functionName, iid, time, venue_id + "")
                .enqueue(new BaseCallback<DateActionResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(activity, false);
                    }

                    @Override
                    public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                        super.onResponse(call, response);
                        // A failed response skips the callback. Only the spinner is cleared, in
                        // onServerFinished.
                        if (response.isSuccessful()) {
                            if (endCallback != null) {
                                endCallback.afterResponse(response);
                            }
                        }
                    }
                });
    }

    public static void doubleConfirm(AppCompatActivity activity, int iid, DateRequestInterface endCallback) {
        actionDate(activity, "doubleConfirm", iid, endCallback);
    }

    public static void confirm(AppCompatActivity activity, int iid, DateRequestInterface endCallback) {
        actionDate(activity, "confirm", iid, endCallback);
    }

    public static void decline(AppCompatActivity activity, int iid, DateRequestInterface endCallback) {
        actionDate(activity, "decline", iid, endCallback);
    }

    public static void calendarTap(AppCompatActivity context, int iid, DateRequestInterface run) {
        actionDate(context, "calendarTap", iid, run);
    }

    public static void requestDate(AppCompatActivity context, int iid, DateRequestInterface run) {
        actionDate(context, "request", iid, run);
    }

    /**
     * Same pattern as actionDateWithParams without the time and venue. A null endCallback is
     * allowed and simply skipped.
     */
    public static void actionDate(AppCompatActivity activity, String functionName, int iid, DateRequestInterface endCallback) {
        DialogUtil.showLoading(activity, true);
        ServerUtil.apiMelbedexCom().actionDate(HomeActivity.accessToken, functionName, iid)
                .enqueue(new BaseCallback<DateActionResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(activity, false);
                    }

                    @Override
                    public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            if (endCallback != null) {
                                endCallback.afterResponse(response);
                            }
                        }
                    }
                });
    }
}
