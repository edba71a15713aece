/*
 * Formats a message timestamp for chat display, showing less of the date the closer the message is
 * to the current day.
 */
package com.melbedex.lovestruckpremium.chat;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatMessageTimeUtils {
    /**
     * Year is checked before day-of-year. A message on the same day number in an earlier year
     * still gets yyyy-MM-dd HH:mm, an earlier day this year gets MM-dd HH:mm, and today gets HH:mm
     * alone, all in the device's default zone and locale.
     */
    public static String getNewChatTime(Context context, long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
