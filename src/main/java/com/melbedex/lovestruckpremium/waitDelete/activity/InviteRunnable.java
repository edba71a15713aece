/*
 * Acts as the elite-flow dialog action, asking the activity to invite its introduction to the
 * selected event.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

class InviteRunnable implements Runnable {
    private final DateEventSelectListener listener;

    InviteRunnable(DateEventSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.activity.inviteEvent(listener.event);
    }
}
