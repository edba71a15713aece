/*
 * Holds the venue list response: a currency and a list of days, each with its raw date string, its
 * time slots with the venues offered at each, and a start and end time range. The nested classes
 * keep package-private fields that SelectDateActivity reads directly.
 */
package com.melbedex.lovestruckpremium.v4;

import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.data.profile.Currency;

import java.util.List;

public class SelectDateResponse {
    Currency currency;
    List<SelectDateItem> time_list;

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public List<SelectDateItem> getTime_list() {
        return time_list;
    }

    public void setTime_list(List<SelectDateItem> time_list) {
        this.time_list = time_list;
    }

    public static class SelectDateItem {
        String date;
        List<TimeVenue> time_venue_list;
        Times times;
    }

    public static class Times {
        String end_time;
        String start_time;
        List<String> time_list;
    }

    public static class TimeVenue {
        String time;

        List<Venue> venues;
    }
}
