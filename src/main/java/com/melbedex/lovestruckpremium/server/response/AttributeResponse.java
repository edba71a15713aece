/*
 * Holds the attribute lists a profile screen offers, one list per attribute, each item pairing a
 * numeric id with a description text. Nothing in this class writes the list fields, so they stay
 * null until filled from outside, for example by a deserializer. Only GenderBean,
 * EducationLevelBean and AnnualIncomeBean extend SelectItemBean. That gives them a per-item
 * selected flag and the uniform getId/getText pair, so generic selection code can handle them. The
 * other beans are plain Serializable id and description pairs.
 */
package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;
import java.util.List;

public class AttributeResponse {
    /**
     * Each getter below returns the stored list reference as is, not a copy, so changes a caller
     * makes to the list are seen by every other holder of this response; an absent key leaves the
     * list null rather than empty.
     */
    private List<AgesBean> ages;
    private List<GenderBean> gender;
    private List<RelationshipTypeBean> relationshipType;
    private List<RelationshipStatusBean> relationshipStatus;
    private List<ReligionBean> religion;
    private List<SmokingBean> smoking;
    private List<DrinkingBean> drinking;
    private List<EducationLevelBean> educationLevel;
    private List<EthnicityBean> ethnicity;
    private List<ExerciseBean> exercise;
    private List<FreeTimeBean> freeTime;
    private List<MorningPersonBean> morningPerson;
    private List<FoodHabitBean> foodHabit;
    private List<ChildPlansBean> childPlans;
    private List<ChildStatusBean> childStatus;
    private List<AnnualIncomeBean> annualIncome;
    private List<ResidentialStatusBean> residentialStatus;

    /**
     * Age items carry age_id but do not extend SelectItemBean, so they have neither a selected
     * flag nor getId/getText.
     */
    public List<AgesBean> getAges() {
        return ages;
    }

    public List<GenderBean> getGender() {
        return gender;
    }

    public List<RelationshipTypeBean> getRelationshipType() {
        return relationshipType;
    }

    public List<RelationshipStatusBean> getRelationshipStatus() {
        return relationshipStatus;
    }

    public List<ReligionBean> getReligion() {
        return religion;
    }

    public List<SmokingBean> getSmoking() {
        return smoking;
    }

    public List<DrinkingBean> getDrinking() {
        return drinking;
    }

    public List<EducationLevelBean> getEducationLevel() {
        return educationLevel;
    }

    public List<EthnicityBean> getEthnicity() {
        return ethnicity;
    }

    public List<ExerciseBean> getExercise() {
        return exercise;
    }

    public List<FreeTimeBean> getFreeTime() {
        return freeTime;
    }

    public List<MorningPersonBean> getMorningPerson() {
        return morningPerson;
    }

    public List<FoodHabitBean> getFoodHabit() {
        return foodHabit;
    }

    public List<ChildPlansBean> getChildPlans() {
        return childPlans;
    }

    public List<ChildStatusBean> getChildStatus() {
        return childStatus;
    }

    public List<AnnualIncomeBean> getAnnualIncome() {
        return annualIncome;
    }

    public List<ResidentialStatusBean> getResidentialStatus() {
        return residentialStatus;
    }

    /**
     * Common base for items that can be picked in a list: subclasses map getId and getText onto
     * their own id and description fields, while this class keeps the selection state.
     */
    public abstract static class SelectItemBean implements Serializable {
        /**
         * Defaults to false; the flag lives on the item object itself, so any code holding the
         * same instance sees the same selection, and it is serialized together with the item
         * because this class implements Serializable.
         */
        private boolean selected;

        /**
         * Subclasses return their own id field here, so callers can read an id without knowing
         * which attribute list the item came from.
         */
        public abstract int getId();

        /**
         * Subclasses return their description here; null if the description was never set.
         */
        public abstract String getText();

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A plain id and description pair; it has no selection state.
     */
    public static class AgesBean implements Serializable {
        private int age_id;
        private String description;

        public int getAge_id() {
            return age_id;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Selectable gender option: getId and getText return the same values as getGender_id and
     * getDescription.
     */
    public static class GenderBean extends SelectItemBean {
        private int gender_id;
        private String description;

        public int getGender_id() {
            return gender_id;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns gender_id, so generic code through SelectItemBean and specific code through
         * getGender_id always agree.
         */
        @Override
        public int getId() {
            return gender_id;
        }

        @Override
        public String getText() {
            return description;
        }
    }

    /**
     * Plain id and description pair with no selection state, like the other beans that implement
     * Serializable directly.
     */
    public static class RelationshipTypeBean implements Serializable {
        private int relationship_type_id;
        private String description;

        public int getRelationship_type_id() {
            return relationship_type_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class RelationshipStatusBean implements Serializable {
        private int relationship_status_id;
        private String description;

        public int getRelationship_status_id() {
            return relationship_status_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class ReligionBean implements Serializable {
        private int religion_id;
        private String description;

        public int getReligion_id() {
            return religion_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class SmokingBean implements Serializable {
        private int smoking_id;
        private String description;

        public int getSmoking_id() {
            return smoking_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class DrinkingBean implements Serializable {
        private int drinking_id;
        private String description;

        public int getDrinking_id() {
            return drinking_id;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Selectable education level: getId yields education_level_id and getText yields description,
     * the same values as the typed getters.
     */
    public static class EducationLevelBean extends SelectItemBean {
        private int education_level_id;
        private String description;

        public int getEducation_level_id() {
            return education_level_id;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public int getId() {
            return education_level_id;
        }

        @Override
        public String getText() {
            return description;
        }
    }

    /**
     * Plain id and description pair; when an id was never set it reads as 0, since the field is a
     * primitive int.
     */
    public static class EthnicityBean implements Serializable {
        private int ethnicity_id;
        private String description;

        public int getEthnicity_id() {
            return ethnicity_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class ExerciseBean implements Serializable {
        private int exercise_id;
        private String description;

        public int getExercise_id() {
            return exercise_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class FreeTimeBean implements Serializable {
        private int free_time_id;
        private String description;

        public int getFree_time_id() {
            return free_time_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class MorningPersonBean implements Serializable {
        private int morning_person_id;
        private String description;

        public int getMorning_person_id() {
            return morning_person_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class FoodHabitBean implements Serializable {
        private int food_habit_id;
        private String description;

        public int getFood_habit_id() {
            return food_habit_id;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Plain pair with the same shape as the other non-selectable beans: an int id that defaults to
     * 0 and a description that defaults to null.
     */
    public static class ChildPlansBean implements Serializable {
        private int child_plans_id;
        private String description;

        public int getChild_plans_id() {
            return child_plans_id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class ChildStatusBean implements Serializable {
        private int child_status_id;
        private String description;

        public int getChild_status_id() {
            return child_status_id;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Selectable income bracket: getId yields annual_income_id and getText yields description, the
     * same as the typed getters.
     */
    public static class AnnualIncomeBean extends SelectItemBean {
        private int annual_income_id;
        private String description;

        public int getAnnual_income_id() {
            return annual_income_id;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public int getId() {
            return annual_income_id;
        }

        @Override
        public String getText() {
            return description;
        }
    }

    /**
     * Plain id and description pair with no selection flag.
     */
    public static class ResidentialStatusBean implements Serializable {
        private int residential_status_id;
        private String description;

        public int getResidential_status_id() {
            return residential_status_id;
        }

        public String getDescription() {
            return description;
        }
    }
}
