/*
 * Holds a relationship_status_id and its description text, exposed through getters with no
 * setters.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class RelationshipStatus {
    private int relationship_status_id;
    private String description;

    public int getRelationship_status_id() {
        return relationship_status_id;
    }

    public String getDescription() {
        return description;
    }
}
