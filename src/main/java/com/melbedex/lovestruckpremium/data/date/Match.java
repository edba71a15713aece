/*
 * Describes one match shown to the member: the other client's profile, verification and membership
 * codes, intro statuses, feedback values, an optional event, an arrange time as a long, overlay
 * text and colour, action buttons, a needDate flag and a chat_total count. It is Serializable
 * along with its nested Event, which Date also uses, so Event must stay Serializable for either
 * type to serialize.
 */
package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Match implements Serializable {
    private int client_intro_id;
    private String first_name;
    private String photo_url;
    private List<String> photos;
    /**
     * event_id exists at the top level as well as inside event. setEvent_id changes only the
     * top-level one, so the two can differ.
     */
    private String event_id;
    private int target_user_id;
    private int target_user_age;
    private String target_user_gender;
    private String target_user_job_title;
    /**
     * Verification and membership values are int codes, not booleans or enums.
     */
    private int target_user_identity_card_verified;
    private int target_user_membership_level_id;
    private String target_user_rating_level;
    private int target_user_rating_level_id;
    private int target_user_intro_status_id;
    /**
     * Only the member's own status has a setter; the target status is read-only.
     */
    private int source_user_intro_status_id;
    private int target_user_chemistry_rating;
    private int target_user_date_again;
    private int target_user_enjoy_date;
    private int intro_employee_id;
    private int photo_verified;
    private String flow_tag;
    private Event event;
    /**
     * A long that defaults to 0 when never set, whereas Date keeps its arrange time as a String.
     */
    private long dt_arrange_time_timestamp;
    private String horizontal_overlay_text;
    private String horizontal_overlay_text_color;
    /**
     * As in Date, get on a missing name returns null, and unboxing that null into an int throws
     * NullPointerException.
     */
    private Map<String, Integer> action_buttons;
    /**
     * needDate is the only camelCase field and the only boolean. It defaults to false and can be
     * changed with setNeedDate.
     */
    private boolean needDate;
    /**
     * chat_total is read-only here and defaults to 0.
     */
    private int chat_total;

    public int getClient_intro_id() {
        return client_intro_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getTarget_user_id() {
        return target_user_id;
    }

    public int getTarget_user_age() {
        return target_user_age;
    }

    public String getTarget_user_gender() {
        return target_user_gender;
    }

    public String getTarget_user_job_title() {
        return target_user_job_title;
    }

    public int getTarget_user_identity_card_verified() {
        return target_user_identity_card_verified;
    }

    public int getTarget_user_membership_level_id() {
        return target_user_membership_level_id;
    }

    public String getTarget_user_rating_level() {
        return target_user_rating_level;
    }

    public int getTarget_user_rating_level_id() {
        return target_user_rating_level_id;
    }

    public int getTarget_user_intro_status_id() {
        return target_user_intro_status_id;
    }

    public int getSource_user_intro_status_id() {
        return source_user_intro_status_id;
    }

    public void setSource_user_intro_status_id(int source_user_intro_status_id) {
        this.source_user_intro_status_id = source_user_intro_status_id;
    }

    public int getTarget_user_chemistry_rating() {
        return target_user_chemistry_rating;
    }

    public int getTarget_user_date_again() {
        return target_user_date_again;
    }

    public int getTarget_user_enjoy_date() {
        return target_user_enjoy_date;
    }

    public int getIntro_employee_id() {
        return intro_employee_id;
    }

    public int getPhoto_verified() {
        return photo_verified;
    }

    public String getFlow_tag() {
        return flow_tag;
    }

    public Event getEvent() {
        return event;
    }

    public long getDt_arrange_time_timestamp() {
        return dt_arrange_time_timestamp;
    }

    public String getHorizontal_overlay_text() {
        return horizontal_overlay_text;
    }

    /**
     * The overlay text and colour are set separately, so updating one leaves the other unchanged.
     */
    public void setHorizontal_overlay_text(String horizontal_overlay_text) {
        this.horizontal_overlay_text = horizontal_overlay_text;
    }

    public String getHorizontal_overlay_text_color() {
        return horizontal_overlay_text_color;
    }

    public void setHorizontal_overlay_text_color(String horizontal_overlay_text_color) {
        this.horizontal_overlay_text_color = horizontal_overlay_text_color;
    }

    public Map<String, Integer> getAction_buttons() {
        return action_buttons;
    }

    public boolean isNeedDate() {
        return needDate;
    }

    public int getChat_total() {
        return chat_total;
    }

    public void setNeedDate(boolean needDate) {
        this.needDate = needDate;
    }

    /**
     * Holds one event's id, name, day text, time text and venue name, all as Strings. It must stay
     * Serializable because both Match and Date hold it in a field that gets serialized.
     */
    public static class Event implements Serializable {
        private String event_id;
        private String event_name;
        private String event_time_day;
        private String event_time_time;
        private String venue_name;

        public String getEvent_id() {
            return event_id;
        }

        public String getEvent_name() {
            return event_name;
        }

        public String getEvent_time_day() {
            return event_time_day;
        }

        public String getEvent_time_time() {
            return event_time_time;
        }

        public String getVenue_name() {
            return venue_name;
        }

    }
}
