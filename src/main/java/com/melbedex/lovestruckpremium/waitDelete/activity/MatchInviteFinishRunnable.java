/*
 * Closes the event list activity once a match's event invite completes, reaching it through the
 * invite chain.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

class MatchInviteFinishRunnable implements Runnable {
    final MatchInviteRunnable parent;

    MatchInviteFinishRunnable(MatchInviteRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listener.adapter.activity.finish();
    }
}
