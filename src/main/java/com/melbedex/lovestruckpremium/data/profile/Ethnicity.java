/*
 * Read-only pair of an int ethnicity_id and its description, with no setters.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class Ethnicity {
    private int ethnicity_id;
    private String description;

    public int getEthnicity_id() {
        return ethnicity_id;
    }

    public String getDescription() {
        return description;
    }
}
