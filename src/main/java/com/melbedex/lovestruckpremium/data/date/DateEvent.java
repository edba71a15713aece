/*
 * Holds one event choice: id, name, day and time text, venue name and a selected flag, all
 * read-only through getters. Its fields match Match.Event's, plus is_selected.
 */
package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;

public class DateEvent implements Serializable {
    private String event_id;
    private String event_name;
    private String event_time_day;
    private String event_time_time;
    private String venue_name;
    private boolean is_selected;

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_time_day() {
        return event_time_day;
    }

    public String getEvent_time_time() {
        return event_time_time;
    }

    public String getVenue_name() {
        return venue_name;
    }

    /**
     * The getter name comes from the field name is_selected with the usual is prefix for booleans.
     */
    public boolean isIs_selected() {
        return is_selected;
    }
}
