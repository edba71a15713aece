/*
 * Partner requirements: gender, age and height ranges, a verification value, and for each
 * attribute a selection plus an importance id. Multi-choice attributes store their chosen ids as a
 * single String whose format is not parsed here, paired with an int importance id. Education is a
 * single minimum id, and annual income is a min and max id pair. The class is Serializable and has
 * only getters, so values are fixed once set from outside.
 */
package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;

public class Requirement implements Serializable {
    /**
     * A String here, not an int id.
     */
    private String gender;
    /**
     * Min and max are two independent ints; nothing here checks that min does not exceed max, and
     * both read as 0 when absent.
     */
    private int age_range_min;
    private int age_range_max;
    /**
     * Height bounds follow the same rule: independent ints, 0 when absent, with their own
     * importance id below.
     */
    private int height_min;
    private int height_max;
    private int height_importance_id;
    /**
     * An int, not a boolean; 0 when absent.
     */
    private int must_be_verified;
    /**
     * Chosen ethnicity ids kept as one string; callers must split or parse it themselves, and it
     * is null when absent.
     */
    private String ethnicity_ids;
    private int ethnicity_importance_id;
    /**
     * Each *_ids string below is followed by its own *_importance_id, so the two travel together
     * for every multi-choice attribute.
     */
    private String relationship_status_ids;
    private int relationship_status_importance_id;
    private String religion_ids;
    private int religion_importance_id;
    private String smoking_ids;
    private int smoking_importance_id;
    private String drinking_ids;
    private int drinking_importance_id;
    private String food_habit_ids;
    private int food_habit_importance_id;
    private String child_status_ids;
    private int child_status_importance_id;
    private String child_plans_ids;
    private int child_plans_importance_id;
    /**
     * A single minimum level id rather than a list, with its importance id next.
     */
    private int min_education_level_id;
    private int min_education_level_importance_id;
    /**
     * Income is a range of bracket ids, not amounts: min and max ids plus one importance id.
     */
    private int annual_income_min_id;
    private int annual_income_max_id;
    private int annual_income_importance_id;
    /**
     * Kept as one string like the other *_ids fields; null when absent.
     */
    private String nationality_ids;
    private int nationality_importance_id;

    public String getGender() {
        return gender;
    }

    public int getAge_range_min() {
        return age_range_min;
    }

    public int getAge_range_max() {
        return age_range_max;
    }

    public int getHeight_min() {
        return height_min;
    }

    public int getHeight_max() {
        return height_max;
    }

    public int getHeight_importance_id() {
        return height_importance_id;
    }

    public int getMust_be_verified() {
        return must_be_verified;
    }

    public String getEthnicity_ids() {
        return ethnicity_ids;
    }

    public int getEthnicity_importance_id() {
        return ethnicity_importance_id;
    }

    public String getRelationship_status_ids() {
        return relationship_status_ids;
    }

    public int getRelationship_status_importance_id() {
        return relationship_status_importance_id;
    }

    public String getReligion_ids() {
        return religion_ids;
    }

    public int getReligion_importance_id() {
        return religion_importance_id;
    }

    public String getSmoking_ids() {
        return smoking_ids;
    }

    public int getSmoking_importance_id() {
        return smoking_importance_id;
    }

    public String getDrinking_ids() {
        return drinking_ids;
    }

    public int getDrinking_importance_id() {
        return drinking_importance_id;
    }

    public String getFood_habit_ids() {
        return food_habit_ids;
    }

    public int getFood_habit_importance_id() {
        return food_habit_importance_id;
    }

    public String getChild_status_ids() {
        return child_status_ids;
    }

    public int getChild_status_importance_id() {
        return child_status_importance_id;
    }

    public String getChild_plans_ids() {
        return child_plans_ids;
    }

    public int getChild_plans_importance_id() {
        return child_plans_importance_id;
    }

    public int getMin_education_level_id() {
        return min_education_level_id;
    }

    public int getMin_education_level_importance_id() {
        return min_education_level_importance_id;
    }

    public int getAnnual_income_min_id() {
        return annual_income_min_id;
    }

    public int getAnnual_income_max_id() {
        return annual_income_max_id;
    }

    public int getAnnual_income_importance_id() {
        return annual_income_importance_id;
    }

    public String getNationality_ids() {
        return nationality_ids;
    }

    public int getNationality_importance_id() {
        return nationality_importance_id;
    }
}
