/*
 * Describes one bookable day as a day number, a day-of-week name and a month name. It is
 * Serializable so it can be written out with Java serialization.
 */
package com.melbedex.lovestruckpremium.data;

import java.io.Serializable;

public class BookTime implements Serializable {
    private String dayOfWeek;
    private int day;
    private String month;

    /**
     * Leaves day at 0 and both strings null.
     */
    public BookTime() {
    }

    /**
     * Sets only day and dayOfWeek; month stays null until setMonth.
     */
    public BookTime(int day, String dayOfWeek) {
        this.day = day;
        this.dayOfWeek = dayOfWeek;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
