/*
 * Holds an annual_income_id and its description; both are exposed through getters only.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class Incoming {
    private int annual_income_id;
    private String description;

    public int getAnnual_income_id() {
        return annual_income_id;
    }

    public String getDescription() {
        return description;
    }
}
