/*
 * Holds a child_plans_id and its description; both can only be read, never set.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class ChildPlan {
    private int child_plans_id;
    private String description;

    public int getChild_plans_id() {
        return child_plans_id;
    }

    public String getDescription() {
        return description;
    }
}
