/*
 * Pairs an int drinking_id with its description, exposed only through getters.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class Drink {
    private int drinking_id;
    private String description;

    public int getDrinking_id() {
        return drinking_id;
    }

    public String getDescription() {
        return description;
    }
}
