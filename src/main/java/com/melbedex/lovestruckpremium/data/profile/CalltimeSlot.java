/*
 * Pairs a call_time_slot_id with its description text; read-only to callers, with no setters.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class CalltimeSlot {
    private int call_time_slot_id;
    private String description;

    public int getCall_time_slot_id() {
        return call_time_slot_id;
    }

    public String getDescription() {
        return description;
    }
}
