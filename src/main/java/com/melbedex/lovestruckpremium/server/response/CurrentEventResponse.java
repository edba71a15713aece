/*
 * Wraps a single Match.Event value; getEvent returns null when none was set.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.Match;

public class CurrentEventResponse {
    private Match.Event event;

    public Match.Event getEvent() {
        return event;
    }
}
