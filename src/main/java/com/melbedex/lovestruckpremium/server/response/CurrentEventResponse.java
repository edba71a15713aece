package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.DateEvent;

public class CurrentEventResponse {
    private DateEvent event;

    public DateEvent getEvent() {
        return event;
    }
}
