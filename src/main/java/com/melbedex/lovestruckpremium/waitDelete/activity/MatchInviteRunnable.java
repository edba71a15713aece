/*
 * Acts as the dialog action for the current match. It first stores the chosen event id on the
 * Match and flags it as needing a date. It then sends a "dateEventInvite" action through
 * DateEventUtil with the event and intro ids as strings, along with a runnable that closes the
 * activity.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.util.DateEventUtil;

class MatchInviteRunnable implements Runnable {
    final DateEventSelectListener listener;
    final Match match;

    MatchInviteRunnable(DateEventSelectListener listener, Match match) {
        this.listener = listener;
        this.match = match;
    }

    @Override
    public void run() {
        match.setEvent_id(listener.event.getEvent_id() + "");
        match.setNeedDate(true);
        DateEventUtil.actionEventDate(listener.adapter.activity, "dateEventInvite",
                listener.event.getEvent_id() + "",
                match.getClient_intro_id() + "", new MatchInviteFinishRunnable(this));
    }
}
