/*
 * Sends date actions to the server and hands successful responses back to the caller. The confirm,
 * decline, cancel and doubleConfirm shortcuts run against HomeActivity.get() and differ only in
 * the action type string they pass to actionDate. invite and inviteElite send a time and a venue
 * id through the two-parameter variants; the elite one identifies the invitee by a string key
 * instead of a numeric id. Each request shows a loading indicator before it is queued, hides it in
 * onServerFinished, and calls the callback only for a successful HTTP response.
 */
package com.melbedex.lovestruckpremium.v4;

import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;

import retrofit2.Call;
import retrofit2.Response;

public class RequestUtil {

    public static void doubleConfirm(int id, DateRequestUtil.DateRequestInterface callback) {
        actionDate(HomeActivity.get(), "doubleConfirm", id, callback);
    }

    public static void confirm(int id, DateRequestUtil.DateRequestInterface callback) {
        actionDate(HomeActivity.get(), "confirm", id, callback);
    }

    public static void decline(int id, DateRequestUtil.DateRequestInterface callback) {
        actionDate(HomeActivity.get(), "decline", id, callback);
    }

    public static void cancel(int id, DateRequestUtil.DateRequestInterface callback) {
        actionDate(HomeActivity.get(), "cancel", id, callback);
    }

    //邀请
    public static void invite(AppCompatActivity activity, int uid, String time, Venue venue, DateRequestUtil.DateRequestInterface callback) {
        // venue must not be null, since its id is read before any request is made.
        actionDateWithParams(activity, "dateVenueInvite", uid, time, venue.getVenue_id(), callback);
    }

    /**
     * 精英会员邀请别人
     *
     * @param activity
     * @param skey
     * @param date
     * @param venue
     * @param callback
     */
    public static void inviteElite(AppCompatActivity activity, String skey, String date, Venue venue, DateRequestUtil.DateRequestInterface callback) {
        actionDateWithParamsElite(activity, "dateVenueInvite", skey, date, venue.getVenue_id(), callback);
    }

    /**
     * 邀请等需要两个参数
     */
    public static void actionDateWithParams(AppCompatActivity activity, String type, int id, String time, int venueId, DateRequestUtil.DateRequestInterface callback) {
        DialogUtil.showActivityLoading(activity, true);
        ServerUtil.apiMelbedexCom().actionDateWithParams(HomeActivity.accessToken, type, id, time, venueId + "").
                enqueue(new BaseCallback<DateActionResponse>() {
                    @Override
                    public void onServerFinished() {
                        // Hiding the loading indicator happens only here; the response handler
                        // below leaves it alone.
                        super.onServerFinished();
                        DialogUtil.showLoading(activity, false);
                    }

                    @Override
                    public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                        super.onResponse(call, response);
                        // A response with an error status never reaches the callback, so a caller
                        // waiting on afterResponse gets no call in that case; a null callback is
                        // allowed and skipped.
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.afterResponse(response);
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same flow as actionDateWithParams, but the invitee is sent as the string key
     * skey rather than an integer id.
     */
    public static void actionDateWithParamsElite(AppCompatActivity activity, String type, String skey, String time, int venueId, DateRequestUtil.DateRequestInterface callback) {
        DialogUtil.showLoading(activity, true);
        ServerUtil.apiMelbedexCom().actionDateWithParamsElite(HomeActivity.accessToken, type, skey, time, venueId + "").
                enqueue(new BaseCallback<DateActionResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(activity, false);
                    }

                    @Override
                    public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.afterResponse(response);
                            }
                        }
                    }
                });
    }

    /**
     * Base request behind the four single-id shortcuts; type selects the server action and id is
     * sent unchanged alongside the static access token.
     */
    public static void actionDate(AppCompatActivity activity, String type, int id, DateRequestUtil.DateRequestInterface callback) {
        DialogUtil.showLoading(activity, true);
        ServerUtil.apiMelbedexCom().actionDate(HomeActivity.accessToken, type, id).
                enqueue(new BaseCallback<DateActionResponse>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(activity, false);
                    }

                    @Override
                    public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.afterResponse(response);
                            }
                        }
                    }
                });
    }
}
