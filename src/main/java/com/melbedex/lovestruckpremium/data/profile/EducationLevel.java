/*
 * Holds an education_level_id and its description text; the class offers no way to change either.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class EducationLevel {
    private int education_level_id;
    private String description;

    public int getEducation_level_id() {
        return education_level_id;
    }

    public String getDescription() {
        return description;
    }
}
