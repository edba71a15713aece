package com.melbedex.lovestruckpremium.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long EARLY_BIRD_DAYS_BEFORE = 7;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Date parse(String startTime) {
        if (startTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(startTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The early-bird offer runs until a week before the event starts.
     */
    public static boolean isValidEarlyBirdTime(String startTime) {
        Date start = parse(startTime);
        return start != null && System.currentTimeMillis() < start.getTime() - EARLY_BIRD_DAYS_BEFORE * DAY_MILLIS;
    }

    /**
     * The last day of the early-bird offer, e.g. "12 Mar"; "" when the start time cannot be read.
     */
    public static String getEarlyBirdPrice(String startTime) {
        Date start = parse(startTime);
        if (start == null) {
            return "";
        }
        Date end = new Date(start.getTime() - EARLY_BIRD_DAYS_BEFORE * DAY_MILLIS);
        return new SimpleDateFormat("d MMM", Locale.getDefault()).format(end);
    }
}
