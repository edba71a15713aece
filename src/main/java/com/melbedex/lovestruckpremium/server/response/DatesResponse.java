/*
 * Returns the list of dates with an optional message; its Counts class declares no fields, so
 * counts carries no values.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.Date;
import java.util.List;

public class DatesResponse {
    private Counts counts;
    private List<Date> dates;
    private String message;

    public Counts getCounts() {
        return counts;
    }

    public List<Date> getDates() {
        return dates;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Empty class: deserializing into it keeps no data.
     */
    public static class Counts {

    }
}
