package com.melbedex.lovestruckpremium.chat.holder;

import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import com.melbedex.lovestruckpremium.event.BaseEvent;

/**
 * A link to one of the app's own pages (active_page=intros, dates or profile): opens that tab, as
 * the [Matches], [Dates] and [Me] tags of ChatUtil do. Other links open as a plain URLSpan.
 */
public class MyURLSpan extends URLSpan {

    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(@NonNull View widget) {
        String url = getURL();
        if (url.contains("active_page=intros")) {
            EventBus.getDefault().post(new BaseEvent(1));
        } else if (url.contains("active_page=dates")) {
            EventBus.getDefault().post(new BaseEvent(2));
        } else if (url.contains("active_page=profile")) {
            EventBus.getDefault().post(new BaseEvent(3));
        } else {
            super.onClick(widget);
        }
    }
}
