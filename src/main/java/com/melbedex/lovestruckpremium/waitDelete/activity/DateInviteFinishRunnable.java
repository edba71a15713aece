/*
 * Closes the event list activity once a date's event change completes, reaching it through the
 * invite chain.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

class DateInviteFinishRunnable implements Runnable {
    final DateInviteRunnable parent;

    DateInviteFinishRunnable(DateInviteRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listener.adapter.activity.finish();
    }
}
