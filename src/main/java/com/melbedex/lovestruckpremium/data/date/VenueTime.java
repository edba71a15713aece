/*
 * Serializable holder for a list of time strings nested one level down under times. Neither level
 * has a setter, so both stay null unless a deserializer fills them.
 */
package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;
import java.util.List;

public class VenueTime implements Serializable {
    private TimesBean times;

    public TimesBean getTimes() {
        return times;
    }

    public static class TimesBean implements Serializable {
        private List<String> time_list;

        public List<String> getTime_list() {
            return time_list;
        }
    }
}
