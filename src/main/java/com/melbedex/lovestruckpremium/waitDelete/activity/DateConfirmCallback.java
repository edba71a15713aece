package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;

import org.greenrobot.eventbus.c_2;

import retrofit2.s;

class DateConfirmCallback implements DateRequestUtil.DateRequestInterface {
    final ConfirmClickListener parent;

    DateConfirmCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void afterResponse(s<DateActionResponse> response) {
        if (response.e()) {
            parent.adapter.activity.finish();
            c_2.c().l(new BaseEvent<>(2));
        }
    }
}
