package com.melbedex.lovestruckpremium.server.response.eventdate;

import java.io.Serializable;
import java.util.List;

public class DateEventResponse {
    private List<EventsBean> events;
    private int past_count;
    private int upcoming_count;

    public List<EventsBean> getEvents() {
        return events;
    }

    public int getPast_count() {
        return past_count;
    }

    public int getUpcoming_count() {
        return upcoming_count;
    }

    public static class EventsBean implements Serializable {

    }
}
