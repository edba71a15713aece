/*
 * Wraps one event, reusing DateEventResponse.EventsBean for its shape.
 */
package com.melbedex.lovestruckpremium.server.response.eventdate;

public class GetEventResponse {
    private DateEventResponse.EventsBean event;

    public DateEventResponse.EventsBean getEvent() {
        return event;
    }
}
