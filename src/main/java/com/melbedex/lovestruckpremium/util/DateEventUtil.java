/*
 * Sends event-related requests and routes a Match or Date to a screen or dialog based on its
 * flow_tag. joinEvent, cancelJoin and actionEventDate show a spinner, call the server, and run the
 * given Runnable only on a successful response. process picks a path from flow_tag: "flow1" opens
 * the event list, "flow2" goes through flow2, and any other tag shows an event dialog or selector.
 * flow2 asks the server for the current event and, if one exists, offers to invite to it. The
 * selected match or date is stored in the DataCenter singleton before some of these screens open.
 */
package com.melbedex.lovestruckpremium.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.CurrentEventResponse;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.v4.Utils;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DateEventUtil {
    /**
     * The spinner is cleared in onServerFinished. run may be null, and it runs only when the
     * response succeeds.
     */
    public static void joinEvent(final AppCompatActivity context, String event_id, Runnable run) {
        DialogUtil.showLoading(context, true);
        ServerUtil.apiMelbedexCom().joinEvent(HomeActivity.accessToken, event_id).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(context, false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (run != null) {
                        run.run();
                    }
                }
            }
        });
    }

    /**
     * Same as joinEvent but calls cancelJoin. run may be null, and it runs only when the response
     * succeeds.
     */
    public static void cancelJoin(final AppCompatActivity context, String event_id, Runnable run) {
        DialogUtil.showLoading(context, true);
        ServerUtil.apiMelbedexCom().cancelJoin(HomeActivity.accessToken, event_id).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(context, false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (run != null) {
                        run.run();
                    }
                }
            }
        });
    }

    /**
     * Returns true on every path. An empty tag and "flow1" both store the match and open the event
     * list. Any other tag than "flow2" opens the list only when the match has no event; otherwise
     * it shows a selector.
     */
    public static boolean process(AppCompatActivity activity, Match match, Runnable run) {
        String flow_tag = match.getFlow_tag();
        if (TextUtils.isEmpty(flow_tag)) {
            DataCenter.getInstance().setCurrentMatch(match);
            JumpUtil.jumpEventlist(activity, match.getClient_intro_id() + "", match.getPhoto_url(), match.getFirst_name(), "date_event", false);
            return true;
        } else if (flow_tag.equals("flow1")) {
            DataCenter.getInstance().setCurrentMatch(match);
            JumpUtil.jumpEventlist(activity, match.getClient_intro_id() + "", match.getPhoto_url(), match.getFirst_name(), "date_event", false);
        } else if (flow_tag.equals("flow2")) {
            flow2(activity, match, run);
        } else {
            if (match.getEvent() == null) {
                DataCenter.getInstance().setCurrentMatch(match);
                JumpUtil.jumpEventlist(activity, match.getClient_intro_id() + "", match.getPhoto_url(), match.getFirst_name(), "date_event", false);
            } else {
                Utils.showMatchSelect(activity, match);
            }
        }
        return true;
    }

    /**
     * Returns false only when flow_tag is empty, leaving that case to the caller. "flow1" opens
     * the event list without storing the date in DataCenter.
     */
    public static boolean process(AppCompatActivity activity, Date date, Runnable run) {
        String flow_tag = date.getFlow_tag();
        if (TextUtils.isEmpty(flow_tag)) {
            return false;
        }
        if (flow_tag.equals("flow1")) {
            JumpUtil.jumpEventlist(activity, date.getClient_intro_id() + "", date.getPhoto_url(), date.getFirst_name(), "date_event", false);
        } else if (flow_tag.equals("flow2")) {
            flow2(activity, date, run);
        } else {
            Match.Event event = date.getEvent();
            // The first action stores the date and opens the event list with the final flag true.
            // The second action is null. The third sends a "confirm" date action for this intro
            // id, and its callback only checks whether the response succeeded.
            DialogUtil.showDialogEvent(activity, date.getFirst_name(), getUrl(date), event, () -> {
                DataCenter.getInstance().setCurrentDate(date);
                JumpUtil.jumpEventlist(activity, date.getClient_intro_id() + "", "", date.getFirst_name(), "date_event", true);
            }, null, () -> {
                DateRequestUtil.confirm(activity, date.getClient_intro_id(), response -> response.isSuccessful());
            });
        }
        return true;
    }

    /**
     * Any successful response leads somewhere: a current event with a non-empty id opens the event
     * dialog, and anything else opens the event list with the flag false. A failed response only
     * clears the spinner.
     */
    public static void flow2(AppCompatActivity activity, String url, int iid, String name, Runnable run) {
        DialogUtil.showLoading(activity, true);
        ServerUtil.apiMelbedexCom().getCurrentEvent(HomeActivity.accessToken).enqueue(new BaseCallback<CurrentEventResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(activity, false);
            }

            @Override
            public void onResponse(Call<CurrentEventResponse> call, Response<CurrentEventResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    CurrentEventResponse event = response.body();
                    Match.Event e = event.getEvent();
                    Logger.d(e);
                    Logger.d("flow2：1");
                    if (e != null && !TextUtils.isEmpty(e.getEvent_id())) {
                        Logger.d("flow2：2");
                        DialogUtil.showDialogEvent(activity, name, url, e, () -> {
                            JumpUtil.jumpEventlist(activity, iid + "", "", name, "date_event", true);
                        }, () -> {
                            // Invites this person to the current event, passing the intro id as
                            // the looperId string.
                            actionEventDate(activity, "dateEventInvite", e.getEvent_id(), iid + "", run);
                        }, null);
                    } else {
                        JumpUtil.jumpEventlist(activity, iid + "", "", name, "date_event", false);
                    }
                }
            }
        });
    }

    public static void flow2(AppCompatActivity activity, Match match, Runnable run) {
        // The Match version stores the match after starting the request, while the Date version
        // stores the date before it.
        flow2(activity, getUrl(match), match.getClient_intro_id(), match.getFirst_name(), run);
        DataCenter.getInstance().setCurrentMatch(match);
    }

    public static void flow2(AppCompatActivity activity, Date date, Runnable run) {
        DataCenter.getInstance().setCurrentDate(date);
        flow2(activity, getUrl(date), date.getClient_intro_id(), date.getFirst_name(), run);
    }

    /**
     * Sends the named event action. Unlike joinEvent, run is called without a null check, so
     * callers must pass one.
     */
    public static void actionEventDate(AppCompatActivity activity, String functionName, String eventId, String looperId, Runnable run) {
        DialogUtil.showLoading(activity, true);
        ServerUtil.apiMelbedexCom().actionEventDate(HomeActivity.accessToken, functionName, eventId, looperId)
                .enqueue(new BaseCallback<ResponseBody>() {
                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        DialogUtil.showLoading(activity, false);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            run.run();
                        }
                    }
                });
    }

    public static void changeDateEvent(AppCompatActivity activity, String eventId, String looperId, Runnable run) {
        // Same request as the invite in flow2, but with the action name "changeDateEventInvite".
        actionEventDate(activity, "changeDateEventInvite", eventId, looperId, run);
    }

    /**
     * Returns the first photo URL, or an empty string when the photo list is null or empty.
     */
    public static String getUrl(Match match) {
        String url = "";
        List<String> match_photos = match.getPhotos();
        if (match_photos != null && match_photos.size() > 0) {
            url = match_photos.get(0);
        }
        return url;
    }

    /**
     * Same rule as the Match version: first photo or an empty string.
     */
    public static String getUrl(Date date) {
        String url = "";
        List<String> match_photos = date.getPhotos();
        if (match_photos != null && match_photos.size() > 0) {
            url = match_photos.get(0);
        }
        return url;
    }
}
