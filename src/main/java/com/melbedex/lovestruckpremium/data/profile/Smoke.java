/*
 * Pairs an int smoking_id with its description; neither value has a setter.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class Smoke {
    private int smoking_id;
    private String description;

    public int getSmoking_id() {
        return smoking_id;
    }

    public String getDescription() {
        return description;
    }
}
