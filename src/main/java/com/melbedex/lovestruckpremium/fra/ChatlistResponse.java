/*
 * Holds a chat-list reply as plain data: two lists of ChatContact entries, one under
 * employee_contacts and one under contacts. Each contact carries message, status and timing
 * fields, a nested User under target and an optional Intro. The fields keep the same snake_case
 * spelling as their getters and setters, and nothing is checked or converted on the way in or out.
 * The only method with its own logic is getData, which always hands back the contacts list.
 */
package com.melbedex.lovestruckpremium.fra;

import java.util.List;

/**
 * Neither list is created here, so both stay null until a setter or whatever fills the object
 * assigns them. A caller must check for null before iterating, because an absent list reads as
 * null, not as an empty list.
 */
public class ChatlistResponse {
    /**
     * Kept apart from contacts and reachable only through getEmployee_contacts and
     * setEmployee_contacts, because getData never returns this list.
     */
    List<ChatContact> employee_contacts;
    List<ChatContact> contacts;

    /**
     * The tab argument is never read, so every value gives the same result: getData(0) and
     * getData(1) both return the contacts list, or null if it was never set.
     */
    public List<ChatContact> getData(int tab){
        return contacts;
    }

    public List<ChatContact> getEmployee_contacts() {
        return employee_contacts;
    }

    public void setEmployee_contacts(List<ChatContact> employee_contacts) {
        this.employee_contacts = employee_contacts;
    }

    public List<ChatContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<ChatContact> contacts) {
        this.contacts = contacts;
    }

    /**
     * One chat-list row. Most flags and identifiers are Strings, such as is_read, is_replied and
     * the various ids, so a caller compares their text rather than testing a boolean. can_chat is
     * the only real boolean, and the counts and times are int or long.
     */
    public static class ChatContact {
        String client_id;
        String client_msg_id;
        String from_client_id;
        String source_client_id;
        String target_client_id;
        String from_employee_id;
        String to_client_id;
        String to_employee_id;
        String msg;
        String photo_path;
        /**
         * Stored as text rather than a boolean, so any check against it has to match the string
         * value; a missing value stays null.
         */
        String is_read;
        /**
         * The explicit 0 matches Java's default for a long, so a contact whose sent time was never
         * set reads as 0, not as null. Any sort on this field places such contacts together at the
         * 0 end.
         */
        long sent_time = 0;
        String client_status_id;
        String is_replied;
        String membership_level_id;
        String city_id;
        String label;
        String label_color;
        /**
         * time_left, first_date_timestamp and date_start_in are primitive longs with no explicit
         * start value, so an unset one reads as 0, and 0 cannot be told apart from a real zero.
         */
        long time_left;
        long first_date_timestamp;
        long date_start_in;
        /**
         * Stays null until setIntro is called or it is filled in, so code reading intro fields
         * must check for null first.
         */
        Intro intro;
        /**
         * Starts false, so a contact whose can_chat value was never set reads as unable to chat.
         */
        boolean can_chat = false;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel_color() {
            return label_color;
        }

        public void setLabel_color(String label_color) {
            this.label_color = label_color;
        }

        public long getTime_left() {
            return time_left;
        }

        public void setTime_left(long time_left) {
            this.time_left = time_left;
        }

        public Intro getIntro() {
            return intro;
        }

        public void setIntro(Intro intro) {
            this.intro = intro;
        }

        public boolean isCan_chat() {
            return can_chat;
        }

        public void setCan_chat(boolean can_chat) {
            this.can_chat = can_chat;
        }

        public long getDate_start_in() {
            return date_start_in;
        }

        public void setDate_start_in(long date_start_in) {
            this.date_start_in = date_start_in;
        }

        public long getFirst_date_timestamp() {
            return first_date_timestamp;
        }

        public void setFirst_date_timestamp(long first_date_timestamp) {
            this.first_date_timestamp = first_date_timestamp;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getClient_msg_id() {
            return client_msg_id;
        }

        public void setClient_msg_id(String client_msg_id) {
            this.client_msg_id = client_msg_id;
        }

        public String getFrom_client_id() {
            return from_client_id;
        }

        public void setFrom_client_id(String from_client_id) {
            this.from_client_id = from_client_id;
        }

        public String getSource_client_id() {
            return source_client_id;
        }

        public void setSource_client_id(String source_client_id) {
            this.source_client_id = source_client_id;
        }

        public String getTarget_client_id() {
            return target_client_id;
        }

        public void setTarget_client_id(String target_client_id) {
            this.target_client_id = target_client_id;
        }

        public String getFrom_employee_id() {
            return from_employee_id;
        }

        public void setFrom_employee_id(String from_employee_id) {
            this.from_employee_id = from_employee_id;
        }

        public String getTo_client_id() {
            return to_client_id;
        }

        public void setTo_client_id(String to_client_id) {
            this.to_client_id = to_client_id;
        }

        public String getTo_employee_id() {
            return to_employee_id;
        }

        public void setTo_employee_id(String to_employee_id) {
            this.to_employee_id = to_employee_id;
        }

        /**
         * This field and type below are declared in the middle of the getters but are plain
         * package-private fields like the rest.
         */
        String client_msg_template_id;

        public String getClient_msg_template_id() {
            return client_msg_template_id;
        }

        public void setClient_msg_template_id(String client_msg_template_id) {
            this.client_msg_template_id = client_msg_template_id;
        }

        /**
         * Held as a String here, while Intro.type is an int, so comparing the two needs a
         * conversion.
         */
        String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public long getSent_time() {
            return sent_time;
        }

        public void setSent_time(long sent_time) {
            this.sent_time = sent_time;
        }

        public String getIs_replied() {
            return is_replied;
        }

        public void setIs_replied(String is_replied) {
            this.is_replied = is_replied;
        }

        public String getMembership_level_id() {
            return membership_level_id;
        }

        public void setMembership_level_id(String membership_level_id) {
            this.membership_level_id = membership_level_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getPersonal_matchmaker_employee_ids() {
            return personal_matchmaker_employee_ids;
        }

        public void setPersonal_matchmaker_employee_ids(String personal_matchmaker_employee_ids) {
            this.personal_matchmaker_employee_ids = personal_matchmaker_employee_ids;
        }

        /**
         * Held as one String rather than a list, so several ids, if present, arrive in a single
         * text value.
         */
        String personal_matchmaker_employee_ids;

        public String getCountry_phone_code() {
            return country_phone_code;
        }

        public void setCountry_phone_code(String country_phone_code) {
            this.country_phone_code = country_phone_code;
        }

        String country_phone_code;

        public String getClient_status_id() {
            return client_status_id;
        }

        public void setClient_status_id(String client_status_id) {
            this.client_status_id = client_status_id;
        }

        /**
         * A primitive int, so an unset count reads as 0, the same as "no unread messages".
         */
        int unread_count;

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public User getTarget() {
            return target;
        }

        public void setTarget(User target) {
            this.target = target;
        }

        /**
         * The other party of this row, kept as a nested User; it is null until set, so callers
         * need a null check before reading its name or photo.
         */
        User target;
    }

    /**
     * A small profile made of four Strings; none has a default, so each reads as null until set.
     */
    public static class User {
        String client_id;
        String first_name;
        String gender;
        String photo_url;

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }
    }

    /**
     * Details of an introduction between two clients. Its source_client_id and target_client_id
     * are ints, while ChatContact holds fields with the same names as Strings. Matching them
     * therefore needs a conversion, for example comparing Integer.parseInt of the contact's "42"
     * with the intro's 42.
     */
    public static class Intro {
        int client_intro_id;
        int source_client_id;
        int target_client_id;
        int source_intro_status_id;
        int target_intro_status_id;
        /**
         * A String here, while ChatContact carries first_date_timestamp as a long, so the two are
         * not directly comparable.
         */
        String first_date_time;
        /**
         * type, msg_type and sfield are primitive ints, so an unset value reads as 0 rather than
         * null.
         */
        int type;
        int msg_type;
        int sfield;

        public int getClient_intro_id() {
            return client_intro_id;
        }

        public void setClient_intro_id(int client_intro_id) {
            this.client_intro_id = client_intro_id;
        }

        public int getSource_client_id() {
            return source_client_id;
        }

        public void setSource_client_id(int source_client_id) {
            this.source_client_id = source_client_id;
        }

        public int getTarget_client_id() {
            return target_client_id;
        }

        public void setTarget_client_id(int target_client_id) {
            this.target_client_id = target_client_id;
        }

        public int getSource_intro_status_id() {
            return source_intro_status_id;
        }

        public void setSource_intro_status_id(int source_intro_status_id) {
            this.source_intro_status_id = source_intro_status_id;
        }

        public int getTarget_intro_status_id() {
            return target_intro_status_id;
        }

        public void setTarget_intro_status_id(int target_intro_status_id) {
            this.target_intro_status_id = target_intro_status_id;
        }

        public String getFirst_date_time() {
            return first_date_time;
        }

        public void setFirst_date_time(String first_date_time) {
            this.first_date_time = first_date_time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public int getSfield() {
            return sfield;
        }

        public void setSfield(int sfield) {
            this.sfield = sfield;
        }
    }
}
