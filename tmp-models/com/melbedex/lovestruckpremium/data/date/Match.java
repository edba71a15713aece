package com.melbedex.lovestruckpremium.data.date;

/** Placeholder for the pay worktree's compile check only; the real model is written elsewhere. */
public class Match {
    public static class Event {
        private String event_id, event_name, venue_name, event_time_day, event_time_time;
        public String getEvent_id() { return event_id; }
        public String getEvent_name() { return event_name; }
        public String getVenue_name() { return venue_name; }
        public String getEvent_time_day() { return event_time_day; }
        public String getEvent_time_time() { return event_time_time; }
    }
}
