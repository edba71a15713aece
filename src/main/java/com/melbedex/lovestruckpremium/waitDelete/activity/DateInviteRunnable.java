/*
 * Acts as the dialog action for the current date. It asks DateEventUtil to move that date to the
 * chosen event, passing both ids as strings. It also hands over a DateInviteFinishRunnable that
 * closes the activity.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.util.DateEventUtil;

class DateInviteRunnable implements Runnable {
    final DateEventSelectListener listener;
    final Date date;

    DateInviteRunnable(DateEventSelectListener listener, Date date) {
        this.listener = listener;
        this.date = date;
    }

    @Override
    public void run() {
        DateEventUtil.changeDateEvent(listener.adapter.activity, listener.event.getEvent_id() + "",
                date.getClient_intro_id() + "", new DateInviteFinishRunnable(this));
    }
}
