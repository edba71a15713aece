/*
 * Pairs a food_habit_id with its description text, readable only through getters.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class FoodHabit {
    private int food_habit_id;
    private String description;

    public int getFood_habit_id() {
        return food_habit_id;
    }

    public String getDescription() {
        return description;
    }
}
