/*
 * Collects the member's feedback on a date: whether they would date again, two int ratings, a name
 * and a URL. Unlike Date and Match, where most fields are read-only, every field here has a
 * setter, so the object can be filled in field by field.
 */
package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;

public class Feedback implements Serializable {
    /**
     * date_again is a boolean here, while Date, Match and Intro keep target_user_date_again as an
     * int.
     */
    private boolean date_again;
    private int chemistry_rating;
    private int enjoy_date;
    private String name;
    private String url;

    public boolean isDate_again() {
        return date_again;
    }

    public void setDate_again(boolean date_again) {
        this.date_again = date_again;
    }

    public int getChemistry_rating() {
        return chemistry_rating;
    }

    public void setChemistry_rating(int chemistry_rating) {
        this.chemistry_rating = chemistry_rating;
    }

    public int getEnjoy_date() {
        return enjoy_date;
    }

    public void setEnjoy_date(int enjoy_date) {
        this.enjoy_date = enjoy_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
