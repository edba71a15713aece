/*
 * Describes one date between the member and a matched client: ids and status numbers, the other
 * person's name, age, job title, photos and rating, feedback values and times, event and venue
 * details, overlay text and colour, and a map of action buttons. It is Serializable, so every
 * field value must serialize too. Match.Event is declared Serializable, and the photos list and
 * action_buttons map must be serializable implementations at run time. Most fields are read-only
 * through getters; only the source status, venue address, arrange-time string and overlay text and
 * colour have setters.
 */
package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The class is named Date, the same as java.util.Date, so a file using both must write one of them
 * fully qualified.
 */
public class Date implements Serializable {
    private int client_intro_id;
    private String first_name;
    private String photo_url;
    /**
     * Any list or map the field holds must itself be serializable, or serializing this object
     * fails.
     */
    private List<String> photos;
    private int target_user_id;
    private int target_user_age;
    private String target_user_name;
    private String target_user_job_title;
    private String target_user_rating_level;
    private int target_user_rating_level_id;
    private int target_user_intro_status_id;
    private int source_user_intro_status_id;
    /**
     * Chemistry rating, date-again and enjoy-date are ints here, while Feedback holds date_again
     * as a boolean. No conversion between them happens in these classes.
     */
    private int target_user_chemistry_rating;
    private int target_user_date_again;
    private int target_user_enjoy_date;
    /**
     * Feedback creation times are kept as the Strings received, with no parsing here.
     */
    private String target_user_feedback_created_time;
    private String source_user_feedback_created_time;
    private int intro_employee_id;
    private int photo_verified;
    private String flow_tag;
    /**
     * event reuses Match's nested Event type rather than DateEvent, so Date and Match share one
     * event shape.
     */
    private Match.Event event;
    private String day;
    private String month;
    private String event_time_time;
    private String venue_name;
    private String venue_address;
    private String price_includes;
    /**
     * The arrange time is text here, whereas Match keeps dt_arrange_time_timestamp as a long.
     */
    private String dt_arrange_time_string;
    private String horizontal_overlay_text;
    private String horizontal_overlay_text_color;
    /**
     * Maps a button name to an int. A name missing from the map makes get return null, and
     * unboxing that into an int throws NullPointerException.
     */
    private Map<String, Integer> action_buttons;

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

    public int getTarget_user_id() {
        return target_user_id;
    }

    public int getTarget_user_age() {
        return target_user_age;
    }

    public String getTarget_user_name() {
        return target_user_name;
    }

    public String getTarget_user_job_title() {
        return target_user_job_title;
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

    /**
     * Changes the member's own status on this object in place; the target status has no setter.
     */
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

    public String getTarget_user_feedback_created_time() {
        return target_user_feedback_created_time;
    }

    public String getSource_user_feedback_created_time() {
        return source_user_feedback_created_time;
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

    public Match.Event getEvent() {
        return event;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getEvent_time_time() {
        return event_time_time;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public String getVenue_address() {
        return venue_address;
    }

    public void setVenue_address(String venue_address) {
        this.venue_address = venue_address;
    }

    public String getPrice_includes() {
        return price_includes;
    }

    public String getDt_arrange_time_string() {
        return dt_arrange_time_string;
    }

    public void setDt_arrange_time_string(String dt_arrange_time_string) {
        this.dt_arrange_time_string = dt_arrange_time_string;
    }

    public String getHorizontal_overlay_text() {
        return horizontal_overlay_text;
    }

    /**
     * The overlay text and its colour have separate setters, so changing the text leaves the
     * colour as it was.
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
}
