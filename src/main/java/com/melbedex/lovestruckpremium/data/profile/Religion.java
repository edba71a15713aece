/*
 * Read-only pair of an int religion_id and its description text.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class Religion {
    private int religion_id;
    private String description;

    public int getReligion_id() {
        return religion_id;
    }

    public String getDescription() {
        return description;
    }
}
