package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.util.IntroActionHelper;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;

import org.greenrobot.eventbus.c_2;

import retrofit2.s;

class DateConfirmCallback implements IntroActionHelper.IntroActionCallback {
    final ConfirmClickListener parent;

    DateConfirmCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateActionResult(s<DateActionResponse> response) {
        if (response.e()) {
            parent.adapter.activity.finish();
            c_2.c().l(new BaseEvent<>(2));
        }
    }
}
