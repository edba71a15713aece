package com.melbedex.lovestruckpremium.server.response;

/**
 * The site settings for the caller's region: events is 1 where event tickets are sold, and
 * allow_matchmakers is 1 where members are served by matchmakers.
 */
public class SiteResponse {
    private int events;
    private int allow_matchmakers;

    public int getEvents() {
        return events;
    }

    public int getAllow_matchmakers() {
        return allow_matchmakers;
    }
}
