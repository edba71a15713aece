/*
 * Holds attribute option lists typed with the shared profile data classes, unlike
 * AttributeResponse, which nests its own bean types. The field names match that class's keys
 * except that nationality exists only here and ages, gender and several other lists exist only
 * there. annualIncome holds Incoming items and smoking holds Smoke items, so the element types do
 * not all follow the field names. Each getter returns the stored list reference or null.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.profile.ChildPlan;
import com.melbedex.lovestruckpremium.data.profile.ChildStatus;
import com.melbedex.lovestruckpremium.data.profile.Drink;
import com.melbedex.lovestruckpremium.data.profile.EducationLevel;
import com.melbedex.lovestruckpremium.data.profile.Ethnicity;
import com.melbedex.lovestruckpremium.data.profile.FoodHabit;
import com.melbedex.lovestruckpremium.data.profile.Incoming;
import com.melbedex.lovestruckpremium.data.profile.Nation;
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus;
import com.melbedex.lovestruckpremium.data.profile.Religion;
import com.melbedex.lovestruckpremium.data.profile.Smoke;
import java.util.List;

/**
 * Nothing in this class writes these fields, so each list stays null until filled from outside;
 * callers must handle null for any attribute the reply left out.
 */
public class GetAttrsResponse {
    private List<ChildPlan> childPlans;
    private List<ChildStatus> childStatus;
    private List<Drink> drinking;
    private List<EducationLevel> educationLevel;
    private List<Ethnicity> ethnicity;
    private List<FoodHabit> foodHabit;
    /**
     * Element type is Incoming, not a class named after income.
     */
    private List<Incoming> annualIncome;
    /**
     * Only present here, not in AttributeResponse.
     */
    private List<Nation> nationality;
    private List<RelationshipStatus> relationshipStatus;
    private List<Religion> religion;
    private List<Smoke> smoking;

    public List<ChildPlan> getChildPlans() {
        return childPlans;
    }

    public List<ChildStatus> getChildStatus() {
        return childStatus;
    }

    public List<Drink> getDrinking() {
        return drinking;
    }

    public List<EducationLevel> getEducationLevel() {
        return educationLevel;
    }

    public List<Ethnicity> getEthnicity() {
        return ethnicity;
    }

    public List<FoodHabit> getFoodHabit() {
        return foodHabit;
    }

    public List<Incoming> getAnnualIncome() {
        return annualIncome;
    }

    public List<Nation> getNationality() {
        return nationality;
    }

    public List<RelationshipStatus> getRelationshipStatus() {
        return relationshipStatus;
    }

    public List<Religion> getReligion() {
        return religion;
    }

    public List<Smoke> getSmoking() {
        return smoking;
    }
}
