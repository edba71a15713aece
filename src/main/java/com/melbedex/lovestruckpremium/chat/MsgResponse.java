/*
 * Carries one chat screen's data from the server: the message list, intro ratings, the other
 * client's details, a title, time_left, whether chatting is allowed, a label and its colour,
 * chat_close_left and a set of button flags. Fields are public and some also have getters.
 * time_left is the only field with a setter, so a caller can replace it in place.
 */
package com.melbedex.lovestruckpremium.chat;

import java.util.List;

/**
 * Unlike Msg, neither this class nor its nested classes are Serializable. Only the messages list,
 * whose Msg items are Serializable, can be passed on that way.
 */
public class MsgResponse {
    public List<Msg> messages;
    public Client_intro client_intro;
    public Target_client target_client;
    public String date_title;
    public long time_left;
    public boolean can_chat;
    public String label;
    public String label_color;
    public int chat_close_left;
    public Buttons buttons;

    public List<Msg> getMessages() {
        return messages;
    }

    public Client_intro getClient_intro() {
        return client_intro;
    }

    public Target_client getTarget_client() {
        return target_client;
    }

    public String getDate_title() {
        return date_title;
    }

    public long getTime_left() {
        return time_left;
    }

    public void setTime_left(long time_left) {
        this.time_left = time_left;
    }

    /**
     * Client_intro keeps its ratings as Strings, while Date and Match hold the same-named values
     * as ints.
     */
    public static class Client_intro {
        public String client_intro_id;
        public String target_user_chemistry_rating;
        public String target_user_date_again;
        public String target_user_enjoy_date;

        public String getClient_intro_id() {
            return client_intro_id;
        }
    }

    /**
     * is_verified is an int flag, not a boolean. There are no getters for is_verified or
     * last_active_text, so those two are read through the public fields.
     */
    public static class Target_client {
        public int client_id;
        public String first_name;
        public String photo_url;
        public int is_verified;
        public int rating_level_id;
        public String last_active_text;

        public int getClient_id() {
            return client_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public int getRating_level_id() {
            return rating_level_id;
        }
    }

    /**
     * Buttons keeps one int per named action and has no methods, so its public fields are read
     * directly; a field never set is 0.
     */
    public static class Buttons {
        public int cancel;
        public int change;
        public int confirm;
        public int date;
        public int date_again;
        public int get_gold;
        public int get_platinum;
        public int go_chat;
        public int review_chat;
        public int skip;
        public int submit_feedback;
        public int view_feedback;
    }
}
