/*
 * Handles the reply to a confirm request for the current date. A successful HTTP status closes the
 * event list activity and posts a BaseEvent with code 2 on the default EventBus. An unsuccessful
 * reply does nothing.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

class DateConfirmCallback implements DateRequestUtil.DateRequestInterface {
    final ConfirmClickListener parent;

    DateConfirmCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void afterResponse(Response<DateActionResponse> response) {
        if (response.isSuccessful()) {
            parent.adapter.activity.finish();
            EventBus.getDefault().post(new BaseEvent<>(2));
        }
    }
}
