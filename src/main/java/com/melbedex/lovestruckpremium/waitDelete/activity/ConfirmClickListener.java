/*
 * Handles a tap on an event row's confirm control. It sends one confirm request for the current
 * match and another for the current date, each only if DataCenter holds it. If both are set both
 * are confirmed, and if neither is set nothing is sent.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import android.view.View;

import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;

class ConfirmClickListener implements View.OnClickListener {
    /**
     * Supplies the activity that each request needs, and the callbacks reach the same activity
     * through it to close it.
     */
    final  DateEventAdapter adapter;

    ConfirmClickListener(DateEventAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Match currentMatch = DataCenter.getInstance().getCurrentMatch();
        if (currentMatch != null) {
            DateRequestUtil.confirm(adapter.activity, currentMatch.getClient_intro_id(),
                    new MatchConfirmCallback(this));
        }

        Date currentDate = DataCenter.getInstance().getCurrentDate();
        if (currentDate != null) {
            DateRequestUtil.confirm(adapter.activity, currentDate.getClient_intro_id(),
                    new DateConfirmCallback(this));
        }
    }
}
