package com.melbedex.lovestruckpremium.server.response.eventdate;

import com.melbedex.lovestruckpremium.data.date.DateEvent;

public class GetEventResponse {
    private DateEvent event;

    public DateEvent getEvent() {
        return event;
    }
}
