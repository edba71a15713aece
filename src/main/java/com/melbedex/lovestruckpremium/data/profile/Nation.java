/*
 * Pairs an int nationality_id with its description text, with no setters.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class Nation {
    private int nationality_id;
    private String description;

    public int getNationality_id() {
        return nationality_id;
    }

    public String getDescription() {
        return description;
    }
}
