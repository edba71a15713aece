/*
 * Handles a tap on an event row's select control by opening an event dialog with a person's name
 * and photo plus the event's details. The dialog's action depends on the activity's type. Type 1
 * uses the current elite with a plain invite. Otherwise one dialog opens for the current match and
 * another for the current date, each with its own invite action, so two dialogs appear when both
 * are set.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import android.view.View;

import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.DateEvent;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;

class DateEventSelectListener implements View.OnClickListener {
    final DateEventAdapter adapter;
    final DateEvent event;

    DateEventSelectListener(DateEventAdapter adapter, DateEvent event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // Only 1 selects the elite flow; any other value, including the -1 default for a missing
        // extra, takes the match and date branch.
        if (adapter.activity.type == 1) {
            final ElitesResponse.Client elite = DataCenter.getInstance().getCurrentElite();
            DialogUtil.showDialogEvent(adapter.activity, elite.getFirst_name(), elite.getPhoto_url(),
                    event.getEvent_time_day(), event.getEvent_time_time(), event.getVenue_name(), event.getEvent_name(), null,
                    new InviteRunnable(this), null);
        } else {
            // Match and date are read together and checked separately, so either, both or neither
            // dialog may open.
            final Match match = DataCenter.getInstance().getCurrentMatch();
            final Date date = DataCenter.getInstance().getCurrentDate();
            if (match != null) {
                DialogUtil.showDialogEvent(adapter.activity, match.getFirst_name(), match.getPhoto_url(),
                        event.getEvent_time_day(), event.getEvent_time_time(), event.getVenue_name(), event.getEvent_name(), null,
                        new MatchInviteRunnable(this, match), null);
            }
            if (date != null) {
                DialogUtil.showDialogEvent(adapter.activity, date.getFirst_name(), date.getPhoto_url(),
                        event.getEvent_time_day(), event.getEvent_time_time(), event.getVenue_name(), event.getEvent_name(), null,
                        new DateInviteRunnable(this, date), null);
            }
        }
    }
}
