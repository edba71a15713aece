/*
 * Wraps a list of DateEvent objects; getEvents returns null when none was set.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.DateEvent;
import java.util.List;

public class EventListResponse {
    private List<DateEvent> events;

    public List<DateEvent> getEvents() {
        return events;
    }
}
