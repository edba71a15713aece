/*
 * Read-only pair of a child_status_id and its description text, with no setters.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class ChildStatus {
    private int child_status_id;
    private String description;

    public int getChild_status_id() {
        return child_status_id;
    }

    public String getDescription() {
        return description;
    }
}
