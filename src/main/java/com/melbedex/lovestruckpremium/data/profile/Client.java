/*
 * Holds one client's account and profile record as mutable fields, read from JSON by Gson, as the
 * @SerializedName annotations on its nested types show. Scalar fields sit beside nested static
 * types for membership level, city, status, matchmaker details and requirements, and it reuses
 * Match, Photo and nested types of ClientMe. Every getter and setter only reads or replaces a
 * field reference: nothing validates, copies or derives a value. A key missing from the JSON
 * leaves an int field at 0 and any object field, list or Integer at null, so callers must
 * null-check the nested beans, lists and the two Integer fields.
 */
package com.melbedex.lovestruckpremium.data.profile;

import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import java.io.Serializable;
import java.util.List;

public class Client implements Serializable {
    /**
     * A primitive id with no null state: a missing value reads as 0, so 0 can't be told apart from
     * an absent key.
     */
    private int client_id;
    private String first_name;
    private String last_name;
    /**
     * Sits beside first_name and last_name with no setter and is never built from them; each of
     * the three is read on its own.
     */
    private String name;
    private String username;
    private int age;
    private String gender;
    /**
     * Held as a String, while sibling ids such as age_id are int; the getter and setter pass it
     * through unchanged, so numeric comparisons need a parse.
     */
    private String gender_id;
    private int age_id;
    private String dob;
    private String email;
    private String phone_number;
    private String country_phone_code;
    private int default_currency_id;
    private int language_id;
    private String lang_code;
    private int membership_level_id;
    /**
     * An int flag with a getter only; no range is enforced, and 0 is also what an absent key
     * yields.
     */
    private int membership_has_expired;
    /**
     * Null when the record has no such object, so callers reading its description or color_code
     * must check it first.
     */
    private CurMembershipLevelBean cur_membership_level;
    private int rating_level_id;
    private int is_verified;
    private String verified_time;
    /**
     * Stored independently of the is_primary flags inside client_photos. setPrimary_photo does not
     * touch those flags, so a caller changing the primary photo must keep both in step.
     */
    private String primary_photo;
    private String photo_url;
    /**
     * Differs from photo_url only by the capital S. Gson matches field names exactly by default,
     * so this is a separate list key, not the single URL string.
     */
    private List<String> photo_urlS;
    private List<String> photos;
    /**
     * Typed Photo objects, unlike the photos list of plain strings just above; the setters of the
     * two lists change only their own list.
     */
    private List<Photo> client_photos;
    private String client_intro_id;
    /**
     * Its getter and setter pass the reference straight through, so changes made to the Match
     * through one holder show through any other holder of it.
     */
    private Match match;
    private List<MatchMaker> personal_matchmakers;
    /**
     * booking and store reuse nested types from the ClientMe response class, so changing those
     * types changes how this field is filled.
     */
    private ClientMe.BookingBean booking;
    private ClientMe.StoreBean store;
    /**
     * date_credits and event_tickets have getters only; these counts can't be changed through this
     * class.
     */
    private int date_credits;
    private int event_tickets;
    /**
     * A single String, while CalltimeSlot carries an int call_time_slot_id; nothing here links or
     * parses the two.
     */
    private String call_time_slots;
    private String paid_amount_string;
    private int notification_email_all;
    private int notification_push_all;
    private int privacy_mode;
    private String tencent_im_userID;
    /**
     * Several attributes, such as annual_income, come as a text field and an id field with
     * separate setters; setting one never updates its partner, so callers must set both.
     */
    private String annual_income;
    private int annual_income_id;
    private String child_plans;
    private int child_plans_id;
    private String child_status;
    private int child_status_id;
    private String drinking_status;
    /**
     * Held as a String, while Drink exposes drinking_id as an int. Comparing the two needs a
     * conversion, and the same holds for ethnicity_id, nationality_id, religion_id, smoking_id and
     * food_habit_id against their lookup classes.
     */
    private String drinking_id;
    private String education_level;
    private int education_level_id;
    private String ethnicity;
    private String ethnicity_id;
    private int exercise_id;
    private int free_time_id;
    private int morning_person_id;
    private String food_habit;
    /**
     * A plain int with no range check; it reads as 0 when unset.
     */
    private int height;
    private String job_title;
    private String university_name;
    private String nationality;
    private String nationality_id;
    private String relationship_status;
    private int relationship_status_id;
    private String religion;
    private String religion_id;
    private String smoking_status;
    private String smoking_id;
    private String self_intro;
    private String horoscope;
    /**
     * identity_card and identity_card_proof are free Strings with setters that accept any value,
     * including null.
     */
    private String identity_card;
    private String identity_card_proof;
    private String photo_id_disapproved_time;
    /**
     * Boxed, unlike the other ids, so an absent value stays null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer residential_status_id;
    private Integer total_match;
    /**
     * The setter accepts any int, including a lower step than the one stored, so nothing here
     * stops the step from moving backward.
     */
    private int onboarding_step_completed;
    private int show_dia_call_back_section;
    private int city_free_trial_offer;
    private int city_id;
    private String food_habit_id;
    /**
     * Boxed elements, so the list may hold null entries. The getter returns the stored list
     * itself.
     */
    private List<Integer> age_ranges;
    /**
     * Null until set or filled. The setter replaces the whole bean rather than merging fields into
     * it.
     */
    private ClientRequirementBean client_requirement;

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getCountry_phone_code() {
        return country_phone_code;
    }

    public int getDefault_currency_id() {
        return default_currency_id;
    }

    public int getLanguage_id() {
        return language_id;
    }

    public String getLang_code() {
        return lang_code;
    }

    public int getMembership_level_id() {
        return membership_level_id;
    }

    public void setMembership_level_id(int membership_level_id) {
        this.membership_level_id = membership_level_id;
    }

    public int getMembership_has_expired() {
        return membership_has_expired;
    }

    public CurMembershipLevelBean getCur_membership_level() {
        return cur_membership_level;
    }

    public int getRating_level_id() {
        return rating_level_id;
    }

    public int getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public String getVerified_time() {
        return verified_time;
    }

    public String getPrimary_photo() {
        return primary_photo;
    }

    public void setPrimary_photo(String primary_photo) {
        this.primary_photo = primary_photo;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this Client.
     */
    public List<String> getPhoto_urlS() {
        return photo_urlS;
    }

    public List<String> getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here too.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<Photo> getClient_photos() {
        return client_photos;
    }

    public void setClient_photos(List<Photo> client_photos) {
        this.client_photos = client_photos;
    }

    public String getClient_intro_id() {
        return client_intro_id;
    }

    public void setClient_intro_id(String client_intro_id) {
        this.client_intro_id = client_intro_id;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public List<MatchMaker> getPersonal_matchmakers() {
        return personal_matchmakers;
    }

    public ClientMe.BookingBean getBooking() {
        return booking;
    }

    public void setBooking(ClientMe.BookingBean booking) {
        this.booking = booking;
    }

    public ClientMe.StoreBean getStore() {
        return store;
    }

    public void setStore(ClientMe.StoreBean store) {
        this.store = store;
    }

    public int getDate_credits() {
        return date_credits;
    }

    public int getEvent_tickets() {
        return event_tickets;
    }

    public String getCall_time_slots() {
        return call_time_slots;
    }

    public String getPaid_amount_string() {
        return paid_amount_string;
    }

    public void setPaid_amount_string(String paid_amount_string) {
        this.paid_amount_string = paid_amount_string;
    }

    public int getNotification_email_all() {
        return notification_email_all;
    }

    public void setNotification_email_all(int notification_email_all) {
        this.notification_email_all = notification_email_all;
    }

    public int getNotification_push_all() {
        return notification_push_all;
    }

    public void setNotification_push_all(int notification_push_all) {
        this.notification_push_all = notification_push_all;
    }

    public int getPrivacy_mode() {
        return privacy_mode;
    }

    public void setPrivacy_mode(int privacy_mode) {
        this.privacy_mode = privacy_mode;
    }

    public String getTencent_im_userID() {
        return tencent_im_userID;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public int getAnnual_income_id() {
        return annual_income_id;
    }

    public void setAnnual_income_id(int annual_income_id) {
        this.annual_income_id = annual_income_id;
    }

    public String getChild_plans() {
        return child_plans;
    }

    public void setChild_plans(String child_plans) {
        this.child_plans = child_plans;
    }

    public int getChild_plans_id() {
        return child_plans_id;
    }

    public void setChild_plans_id(int child_plans_id) {
        this.child_plans_id = child_plans_id;
    }

    public String getChild_status() {
        return child_status;
    }

    public void setChild_status(String child_status) {
        this.child_status = child_status;
    }

    public int getChild_status_id() {
        return child_status_id;
    }

    public void setChild_status_id(int child_status_id) {
        this.child_status_id = child_status_id;
    }

    public String getDrinking_status() {
        return drinking_status;
    }

    public void setDrinking_status(String drinking_status) {
        this.drinking_status = drinking_status;
    }

    public String getDrinking_id() {
        return drinking_id;
    }

    public void setDrinking_id(String drinking_id) {
        this.drinking_id = drinking_id;
    }

    public String getEducation_level() {
        return education_level;
    }

    public void setEducation_level(String education_level) {
        this.education_level = education_level;
    }

    public int getEducation_level_id() {
        return education_level_id;
    }

    public void setEducation_level_id(int education_level_id) {
        this.education_level_id = education_level_id;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getEthnicity_id() {
        return ethnicity_id;
    }

    public void setEthnicity_id(String ethnicity_id) {
        this.ethnicity_id = ethnicity_id;
    }

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public int getFree_time_id() {
        return free_time_id;
    }

    public void setFree_time_id(int free_time_id) {
        this.free_time_id = free_time_id;
    }

    public int getMorning_person_id() {
        return morning_person_id;
    }

    public void setMorning_person_id(int morning_person_id) {
        this.morning_person_id = morning_person_id;
    }

    public String getFood_habit() {
        return food_habit;
    }

    public void setFood_habit(String food_habit) {
        this.food_habit = food_habit;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getUniversity_name() {
        return university_name;
    }

    public void setUniversity_name(String university_name) {
        this.university_name = university_name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality_id() {
        return nationality_id;
    }

    public void setNationality_id(String nationality_id) {
        this.nationality_id = nationality_id;
    }

    public String getRelationship_status() {
        return relationship_status;
    }

    public void setRelationship_status(String relationship_status) {
        this.relationship_status = relationship_status;
    }

    public int getRelationship_status_id() {
        return relationship_status_id;
    }

    public void setRelationship_status_id(int relationship_status_id) {
        this.relationship_status_id = relationship_status_id;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getReligion_id() {
        return religion_id;
    }

    public void setReligion_id(String religion_id) {
        this.religion_id = religion_id;
    }

    public String getSmoking_status() {
        return smoking_status;
    }

    public void setSmoking_status(String smoking_status) {
        this.smoking_status = smoking_status;
    }

    public String getSmoking_id() {
        return smoking_id;
    }

    public void setSmoking_id(String smoking_id) {
        this.smoking_id = smoking_id;
    }

    public String getSelf_intro() {
        return self_intro;
    }

    public void setSelf_intro(String self_intro) {
        this.self_intro = self_intro;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getIdentity_card_proof() {
        return identity_card_proof;
    }

    public void setIdentity_card_proof(String identity_card_proof) {
        this.identity_card_proof = identity_card_proof;
    }

    public String getPhoto_id_disapproved_time() {
        return photo_id_disapproved_time;
    }

    public void setPhoto_id_disapproved_time(String photo_id_disapproved_time) {
        this.photo_id_disapproved_time = photo_id_disapproved_time;
    }

    public Integer getResidential_status_id() {
        return residential_status_id;
    }

    /**
     * Returns the boxed value; assigning it to an int when it is null throws NullPointerException.
     */
    public Integer getTotal_match() {
        return total_match;
    }

    public int getOnboarding_step_completed() {
        return onboarding_step_completed;
    }

    public void setOnboarding_step_completed(int onboarding_step_completed) {
        this.onboarding_step_completed = onboarding_step_completed;
    }

    public int getShow_dia_call_back_section() {
        return show_dia_call_back_section;
    }

    public void setShow_dia_call_back_section(int show_dia_call_back_section) {
        this.show_dia_call_back_section = show_dia_call_back_section;
    }

    public int getCity_free_trial_offer() {
        return city_free_trial_offer;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getFood_habit_id() {
        return food_habit_id;
    }

    public String getGender_id() {
        return gender_id;
    }

    public void setGender_id(String gender_id) {
        this.gender_id = gender_id;
    }

    public int getAge_id() {
        return age_id;
    }

    public void setAge_id(int age_id) {
        this.age_id = age_id;
    }

    public List<Integer> getAge_ranges() {
        return age_ranges;
    }

    public void setAge_ranges(List<Integer> age_ranges) {
        this.age_ranges = age_ranges;
    }

    public ClientRequirementBean getClient_requirement() {
        return client_requirement;
    }

    public void setClient_requirement(ClientRequirementBean client_requirement) {
        this.client_requirement = client_requirement;
    }

    /**
     * The client's requirement settings: two importance ints and the relationship type ids held as
     * one String. No parsing or range checks happen here.
     */
    public static class ClientRequirementBean implements Serializable {
        private int income_importance;
        private int looks_importance;
        /**
         * One String rather than a list; splitting it into ids is left to callers.
         */
        private String relationship_type_ids;

        public int getIncome_importance() {
            return income_importance;
        }

        public void setIncome_importance(int income_importance) {
            this.income_importance = income_importance;
        }

        public int getLooks_importance() {
            return looks_importance;
        }

        public void setLooks_importance(int looks_importance) {
            this.looks_importance = looks_importance;
        }

        public String getRelationship_type_ids() {
            return relationship_type_ids;
        }

        public void setRelationship_type_ids(String relationship_type_ids) {
            this.relationship_type_ids = relationship_type_ids;
        }

    }

    /**
     * Declared after the methods; field order doesn't matter to Java or to Gson's field matching.
     */
    private City city;

    public City getCity() {
        return city;
    }

    /**
     * City details with getters only. Its four Strings are null when the JSON object lacks those
     * keys.
     */
    public static class City implements Serializable {
        private String city_url;
        private String bank_name;
        private String bank_account_name;
        private String bank_account_number;

        public String getCity_url() {
            return city_url;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_account_name() {
            return bank_account_name;
        }

        public String getBank_account_number() {
            return bank_account_number;
        }
    }

    /**
     * The top-level client_status_id; the nested ClientStatus below holds its own copy, filled
     * separately from the same key name inside that object.
     */
    private int client_status_id;
    private ClientStatus client_status;

    public int getClient_status_id() {
        return client_status_id;
    }

    public ClientStatus getClient_status() {
        return client_status;
    }

    public static class ClientStatus implements Serializable {
        /**
         * Gson reads the JSON key client_status_id into this field despite the X suffix; renaming
         * the field keeps working as long as the annotation stays.
         */
        @com.google.gson.annotations.SerializedName("client_status_id")
        private int client_status_idX;

        public int getClient_status_idX() {
            return client_status_idX;
        }
    }

    private ChatMatchmakerInfo chat_matchamker_info;

    public ChatMatchmakerInfo getChat_matchamker_info() {
        return chat_matchamker_info;
    }

    public static class ChatMatchmakerInfo implements Serializable {
        private String photo_url;
        /**
         * Maps the JSON key name onto nameX, so Java code reads it through getNameX.
         */
        @com.google.gson.annotations.SerializedName("name")
        private String nameX;

        public String getPhoto_url() {
            return photo_url;
        }

        public String getNameX() {
            return nameX;
        }
    }

    /**
     * One entry of personal_matchmakers: display fields and an online flag, with getters only.
     */
    public static class MatchMaker implements Serializable {
        private String first_name;
        private String photo_url;
        private String photo_headshot_url;
        private String matchmaker_description;
        /**
         * A primitive boolean, so an absent key reads as false.
         */
        private boolean online;

        public String getFirst_name() {
            return first_name;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getPhoto_headshot_url() {
            return photo_headshot_url;
        }

        public String getMatchmaker_description() {
            return matchmaker_description;
        }

        public boolean isOnline() {
            return online;
        }

    }

    /**
     * Carries only description and color_code and no id of its own; Client's separate
     * membership_level_id is the field to pair it with a LevelBean.
     */
    public static class CurMembershipLevelBean implements Serializable {
        private String description;
        private String color_code;

        public String getDescription() {
            return description;
        }

        public String getColor_code() {
            return color_code;
        }

    }
}
