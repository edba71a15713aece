/*
 * Holds one record made of three nested parts, each a mutable bean of private fields with plain
 * get/set pairs: an intro linking a source and a target client, a label-and-buttons block, and the
 * target client's profile. The accessors do no validation or copying, so every getter hands back
 * the stored reference itself, and any part or field may be null until it is set. Only two members
 * do more than get or set: LabelArrayBean writes and reads its three strings through an Android
 * Parcel, which must use the same field order both ways, and TargetClientBean.getReceivedCount
 * turns a string count into an int with a fallback of 0.
 */
package com.melbedex.lovestruckpremium.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbedex.lovestruckpremium.data.date.Venue;

import java.util.List;

import ui.TextValidator;

/**
 * There is no explicit constructor, so the implicit one leaves all three parts null. A caller
 * walking a chain such as getLabel_button().getButtons().getSkip() must check each step for null
 * first.
 */
public class MatchChildBean {

    /**
     * These three references are independent of one another; replacing one part leaves the other
     * two untouched.
     */
    private IntroBean intro;
    private LabelButtonBean label_button;
    private TargetClientBean target_client;

    /**
     * Returns the stored IntroBean object itself, so changes made through it show up in this
     * record.
     */
    public IntroBean getIntro() {
        return intro;
    }

    public void setIntro(IntroBean intro) {
        this.intro = intro;
    }

    public LabelButtonBean getLabel_button() {
        return label_button;
    }

    public void setLabel_button(LabelButtonBean label_button) {
        this.label_button = label_button;
    }

    public TargetClientBean getTarget_client() {
        return target_client;
    }

    public void setTarget_client(TargetClientBean target_client) {
        this.target_client = target_client;
    }

    /**
     * Identifiers here are boxed Integers, so an unset id reads as null rather than 0. Unboxing
     * one into an int while it is null throws a NullPointerException.
     */
    public static class IntroBean {

        /**
         * Stays null until setIntro's target has its setter called; nothing in this class assigns
         * it.
         */
        private Integer client_intro_id;
        private Integer source_client_id;
        private Integer source_intro_status_id;
        private Integer target_client_id;
        private Integer target_intro_status_id;
        /**
         * The venue is held in four separate slots: this id, the untyped first_date_venue,
         * venue_name and the typed venue. No code here keeps them consistent, and setting one
         * never updates the others.
         */
        private Integer first_date_venue_id;
        /**
         * Typed as Object, so whatever is stored comes back with no known type; a caller must
         * check it with instanceof before casting.
         */
        private Object first_date_venue;
        /**
         * Kept as raw text with no parsing or format check, so it holds whatever string the setter
         * was given.
         */
        private String first_date_time;
        private String venue_name;
        /**
         * Venue's own contents come from elsewhere; this field only keeps the reference it was
         * handed.
         */
        private Venue venue;
        /**
         * Unlike the Integer fields, this is a primitive int. It defaults to 0 when never set and
         * can never be null.
         */
        private int msg_total;

        public Integer getClient_intro_id() {
            return client_intro_id;
        }

        public void setClient_intro_id(Integer client_intro_id) {
            this.client_intro_id = client_intro_id;
        }

        public Integer getSource_client_id() {
            return source_client_id;
        }

        public void setSource_client_id(Integer source_client_id) {
            this.source_client_id = source_client_id;
        }

        public Integer getSource_intro_status_id() {
            return source_intro_status_id;
        }

        public void setSource_intro_status_id(Integer source_intro_status_id) {
            this.source_intro_status_id = source_intro_status_id;
        }

        public Integer getTarget_client_id() {
            return target_client_id;
        }

        public void setTarget_client_id(Integer target_client_id) {
            this.target_client_id = target_client_id;
        }

        public Integer getTarget_intro_status_id() {
            return target_intro_status_id;
        }

        public void setTarget_intro_status_id(Integer target_intro_status_id) {
            this.target_intro_status_id = target_intro_status_id;
        }

        public Integer getFirst_date_venue_id() {
            return first_date_venue_id;
        }

        public void setFirst_date_venue_id(Integer first_date_venue_id) {
            this.first_date_venue_id = first_date_venue_id;
        }

        /**
         * Returns the stored Object unchanged; the result is null unless setFirst_date_venue was
         * called with a value.
         */
        public Object getFirst_date_venue() {
            return first_date_venue;
        }

        public void setFirst_date_venue(Object first_date_venue) {
            this.first_date_venue = first_date_venue;
        }

        public String getFirst_date_time() {
            return first_date_time;
        }

        public void setFirst_date_time(String first_date_time) {
            this.first_date_time = first_date_time;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public void setVenue_name(String venue_name) {
            this.venue_name = venue_name;
        }

        /**
         * Reads the typed venue slot only; the id, name and Object slots are separate fields.
         */
        public Venue getVenue() {
            return venue;
        }

        public void setVenue(Venue venue) {
            this.venue = venue;
        }

        /**
         * Safe to use directly in arithmetic, since the primitive field defaults to 0 instead of
         * null.
         */
        public int getMsg_total() {
            return msg_total;
        }

        public void setMsg_total(int msg_total) {
            this.msg_total = msg_total;
        }
    }

    /**
     * Groups a label, a colour string, a chat flag, a time value, a title, a nested set of button
     * values and a list of styled label pieces. All of them are nullable, because none is a
     * primitive.
     */
    public static class LabelButtonBean {

        private String label;
        private String label_color;
        /**
         * A boxed Boolean has three states: true, false and null. Using a null value directly in
         * an if or a boolean expression unboxes it and throws a NullPointerException, so callers
         * must handle null on their own.
         */
        private Boolean can_chat;
        /**
         * Nullable and stored exactly as given. No range or unit is checked here, so a negative
         * value would pass through unchanged.
         */
        private Integer time_left;
        private String date_title;
        /**
         * Null until set; the nested ButtonsBean is not created on demand.
         */
        private ButtonsBean buttons;
        /**
         * The list is held by reference. Both the setter and the getter share the caller's list
         * object, so adding or removing items through either changes this bean's content.
         */
        private List<LabelArrayBean> label_array;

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

        public Boolean getCan_chat() {
            return can_chat;
        }

        public void setCan_chat(Boolean can_chat) {
            this.can_chat = can_chat;
        }

        public Integer getTime_left() {
            return time_left;
        }

        public void setTime_left(Integer time_left) {
            this.time_left = time_left;
        }

        public String getDate_title() {
            return date_title;
        }

        public void setDate_title(String date_title) {
            this.date_title = date_title;
        }

        public ButtonsBean getButtons() {
            return buttons;
        }

        public void setButtons(ButtonsBean buttons) {
            this.buttons = buttons;
        }

        /**
         * Returns the live list rather than a copy, or null if it was never set.
         */
        public List<LabelArrayBean> getLabel_array() {
            return label_array;
        }

        /**
         * Stores the given list without copying it, so later changes the caller makes to that list
         * are visible here.
         */
        public void setLabel_array(List<LabelArrayBean> label_array) {
            this.label_array = label_array;
        }

        /**
         * Each button value is a boxed Integer that defaults to null. A caller must check for null
         * before comparing one with a number, because unboxing null throws.
         */
        public static class ButtonsBean {

            private Integer next_match;
            private Integer skip;
            private Integer confirm;

            private Integer change;
            private Integer re_match;
            /**
             * Declared public, so code can read or assign it directly as well as through
             * getArrange_date and setArrange_date. Both routes act on the same field.
             */
            public Integer arrange_date;
            private Integer melbedex;
            private Integer start_date;
            private Integer go_chat;
            private Integer go_chat_upgrade;
            /**
             * Two public fields declared in one statement. Like arrange_date, each can be reached
             * directly or through its accessors, with the same value either way.
             */
            public Integer date_concierge, date_concierge_upgrade;

            /**
             * Returns the same value as reading the public field arrange_date.
             */
            public Integer getArrange_date() {
                return arrange_date;
            }

            public void setArrange_date(Integer arrange_date) {
                this.arrange_date = arrange_date;
            }

            public Integer getStart_date() {
                return start_date;
            }

            public void setStart_date(Integer start_date) {
                this.start_date = start_date;
            }

            /**
             * Reads the public field date_concierge_upgrade, which callers may also have assigned
             * directly without calling the setter.
             */
            public Integer getDate_concierge_upgrade() {
                return date_concierge_upgrade;
            }

            public void setDate_concierge_upgrade(Integer date_concierge_upgrade) {
                this.date_concierge_upgrade = date_concierge_upgrade;
            }

            public Integer getDate_concierge() {
                return date_concierge;
            }

            public void setDate_concierge(Integer date_concierge) {
                this.date_concierge = date_concierge;
            }

            /**
             * go_chat and go_chat_upgrade are separate fields; setting one never changes the
             * other.
             */
            public Integer getGo_chat() {
                return go_chat;
            }

            public void setGo_chat(Integer go_chat) {
                this.go_chat = go_chat;
            }

            public Integer getGo_chat_upgrade() {
                return go_chat_upgrade;
            }

            public void setGo_chat_upgrade(Integer go_chat_upgrade) {
                this.go_chat_upgrade = go_chat_upgrade;
            }

            public Integer getNext_match() {
                return next_match;
            }

            public void setNext_match(Integer next_match) {
                this.next_match = next_match;
            }

            public Integer getSkip() {
                return skip;
            }

            public void setSkip(Integer skip) {
                this.skip = skip;
            }

            public Integer getConfirm() {
                return confirm;
            }

            public void setConfirm(Integer confirm) {
                this.confirm = confirm;
            }

            public Integer getChange() {
                return change;
            }

            public void setChange(Integer change) {
                this.change = change;
            }

            public Integer getRe_match() {
                return re_match;
            }

            public void setRe_match(Integer re_match) {
                this.re_match = re_match;
            }

            /**
             * Returns the field as stored, null when never set.
             */
            public Integer getMelbedex() {
                return melbedex;
            }

            public void setMelbedex(Integer melbedex) {
                this.melbedex = melbedex;
            }
        }

        /**
         * Implements Parcelable, so instances can be flattened into an Android Parcel and rebuilt
         * from one. All three strings may be null.
         */
        public static class LabelArrayBean implements Parcelable {

            /**
             * The declaration order text, color, bold is the order that writeToParcel uses, and
             * both read paths must match it.
             */
            private String text;
            private String color;
            /**
             * Held as a String, not a boolean, so its value is whatever text was supplied; no
             * conversion happens here.
             */
            private String bold;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getBold() {
                return bold;
            }

            public void setBold(String bold) {
                this.bold = bold;
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this one keeps plain construction available. All three fields start null.
             */
            public LabelArrayBean() {
                super();
            }

            @Override
            public int describeContents() {
                // Returning 0 tells Android the parcel holds no special objects such as file
                // descriptors.
                return 0;
            }

            /**
             * The flags argument is not consulted; the same three strings are written for any flag
             * value.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // We just need to write each field into the parcel. When we read
                // from parcel, they will come back in the same order
                dest.writeString(text);
                dest.writeString(color);
                dest.writeString(bold);
            }

            /**
             * Re-populates this object from a parcel.
             *
             * @param in parcel from which to re-create object
             */
            public void readFromParcel(Parcel in) {

                // We just need to read back each
                // field in the order that it was
                // written to the parcel
                text = in.readString();
                // Parcel.readString returns null for a string that was written as null, so null
                // fields round-trip as null.
                color = in.readString();
                bold = in.readString();
            }

            // Creator
            public static final Parcelable.Creator<LabelArrayBean> CREATOR
                    = new Parcelable.Creator<LabelArrayBean>() {
                @Override
                public LabelArrayBean createFromParcel(Parcel in) {
                    // Delegates to the protected Parcel constructor, which reads in the same order
                    // that writeToParcel wrote.
                    return new LabelArrayBean(in);
                }

                @Override
                public LabelArrayBean[] newArray(int size) {
                    // Allocates an array of the requested size whose slots are all null; Android
                    // fills it later.
                    return new LabelArrayBean[size];
                }
            };

            /**
             * Re-creates the object from a parcel.
             */
            protected LabelArrayBean(Parcel in) {
                // If a field is ever added, it must go in at the same position here, in
                // readFromParcel and in writeToParcel. Otherwise every later string is read into
                // the wrong field. For example, reading color before text would swap the two
                // values.
                text = in.readString();
                color = in.readString();
                bold = in.readString();
            }
        }
    }

    /**
     * A flat profile of the target client. Many facts come as a pair: a nullable Integer id next
     * to a String label, such as nationality_id with nationality, or religion_id with religion.
     * Nothing in this class keeps the members of a pair consistent.
     */
    public static class TargetClientBean {

        private Integer client_id;
        private String username;
        /**
         * name, first_name, last_name, surname and firstname are five independent fields. No
         * getter derives one from another, so each returns only what its own setter stored.
         */
        private String name;
        private String first_name;
        private String last_name;
        private String self_intro;
        private String horoscope;
        private Integer language_id;
        private String lang_code;
        private Integer nationality_id;
        private String nationality;
        private Integer ethnicity_id;
        private String ethnicity;
        private String surname;
        private String firstname;
        private String food_habit;
        private Integer food_habit_id;
        /**
         * Stored as a nullable Integer with no unit or range check.
         */
        private Integer height;
        private Integer default_currency_id;
        /**
         * age is not computed from dob; the two are set separately and may disagree.
         */
        private Integer age;
        /**
         * Kept as text and never parsed here.
         */
        private String dob;
        private String university_name;
        private Integer education_level_id;
        private String education_level;
        private String job_title;
        private Integer rating_level_id;
        private String rating_level_name;
        private Integer relationship_status_id;
        private String relationship_status;
        private Integer religion_id;
        private String religion;
        private Integer city_id;
        private String city_name;
        /**
         * The text form and the long timestamp below are separate fields. The long is a primitive,
         * so it reads 0 when never set, while the String reads null.
         */
        private String last_active_time;
        private long last_active_timestamp;
        /**
         * photo_url, photo_cdn_base, primary_photo and photos are held separately; no code here
         * joins the base with a photo entry.
         */
        private String photo_url;
        private Integer photo_verified;
        private Integer drinking_id;
        private String drinking_status;
        private Integer smoking_id;
        private String smoking_status;
        private Integer child_status_id;
        private String child_status;
        private String child_plans;
        private Integer child_plans_id;
        /**
         * A plain String with getter and setter, stored as given.
         */
        private String work_lick_children;
        private String annual_income;
        private String identity_card;
        /**
         * Untyped like the other Object fields, so the caller must check the runtime type before
         * casting.
         */
        private Object preferred_call_time_slot_ids;
        /**
         * This nested bean has its own membership_level_id, which is separate from the outer
         * membership_level_id field below; the two can hold different values.
         */
        private CurMembershipLevelBean cur_membership_level;
        private Integer cur_membership_level_active;
        private String cur_membership_level_expiry_date;
        /**
         * This is a different field from CurMembershipLevelBean's membership_level_id of the same
         * name.
         */
        private Integer membership_level_id;
        private String membership_level_expiry_date;
        private String melbedex_username;
        private Integer is_verified;
        private Integer profile_verified;
        private Integer identity_card_verified;
        private Integer annual_income_id;
        /**
         * This class has no getter or setter for this field; getReceivedCount is the only member
         * that reads it, and it returns a converted int instead of the text.
         */
        private String msg_received_count;
        /**
         * A primitive int that defaults to 0, and it is kept apart from msg_received_count;
         * neither is derived from the other.
         */
        private int msg_total;
        private Object personal_matchmakers;
        private Object personal_matchmaker_employee_ids;
        private String photo_cdn_base;
        private String call_time_slots;
        /**
         * Held by reference, so getPhotos returns the live list, or null when it was never set.
         */
        private List<String> photos;
        private String primary_photo;

        public String getPrimary_photo() {
            return primary_photo;
        }

        public void setPrimary_photo(String primary_photo) {
            this.primary_photo = primary_photo;
        }

        public Integer getClient_id() {
            return client_id;
        }

        public void setClient_id(Integer client_id) {
            this.client_id = client_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getSelf_intro() {
            return self_intro;
        }

        public void setSelf_intro(String self_intro) {
            this.self_intro = self_intro;
        }

        public String getHoroscope() {
            return horoscope;
        }

        public void setHoroscope(String horoscope) {
            this.horoscope = horoscope;
        }

        public Integer getLanguage_id() {
            return language_id;
        }

        public void setLanguage_id(Integer language_id) {
            this.language_id = language_id;
        }

        public String getLang_code() {
            return lang_code;
        }

        public void setLang_code(String lang_code) {
            this.lang_code = lang_code;
        }

        public Integer getNationality_id() {
            return nationality_id;
        }

        public void setNationality_id(Integer nationality_id) {
            this.nationality_id = nationality_id;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public Integer getEthnicity_id() {
            return ethnicity_id;
        }

        public void setEthnicity_id(Integer ethnicity_id) {
            this.ethnicity_id = ethnicity_id;
        }

        public String getEthnicity() {
            return ethnicity;
        }

        public void setEthnicity(String ethnicity) {
            this.ethnicity = ethnicity;
        }

        public String getSurname() {
            return surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getFood_habit() {
            return food_habit;
        }

        public void setFood_habit(String food_habit) {
            this.food_habit = food_habit;
        }

        public Integer getFood_habit_id() {
            return food_habit_id;
        }

        public void setFood_habit_id(Integer food_habit_id) {
            this.food_habit_id = food_habit_id;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public Integer getDefault_currency_id() {
            return default_currency_id;
        }

        public void setDefault_currency_id(Integer default_currency_id) {
            this.default_currency_id = default_currency_id;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getUniversity_name() {
            return university_name;
        }

        public void setUniversity_name(String university_name) {
            this.university_name = university_name;
        }

        public Integer getEducation_level_id() {
            return education_level_id;
        }

        public void setEducation_level_id(Integer education_level_id) {
            this.education_level_id = education_level_id;
        }

        public String getEducation_level() {
            return education_level;
        }

        public void setEducation_level(String education_level) {
            this.education_level = education_level;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        public Integer getRating_level_id() {
            return rating_level_id;
        }

        public void setRating_level_id(Integer rating_level_id) {
            this.rating_level_id = rating_level_id;
        }

        public String getRating_level_name() {
            return rating_level_name;
        }

        public void setRating_level_name(String rating_level_name) {
            this.rating_level_name = rating_level_name;
        }

        public Integer getRelationship_status_id() {
            return relationship_status_id;
        }

        public void setRelationship_status_id(Integer relationship_status_id) {
            this.relationship_status_id = relationship_status_id;
        }

        public String getRelationship_status() {
            return relationship_status;
        }

        public void setRelationship_status(String relationship_status) {
            this.relationship_status = relationship_status;
        }

        public Integer getReligion_id() {
            return religion_id;
        }

        public void setReligion_id(Integer religion_id) {
            this.religion_id = religion_id;
        }

        public String getReligion() {
            return religion;
        }

        public void setReligion(String religion) {
            this.religion = religion;
        }

        public Integer getCity_id() {
            return city_id;
        }

        public void setCity_id(Integer city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getLast_active_time() {
            return last_active_time;
        }

        public void setLast_active_time(String last_active_time) {
            this.last_active_time = last_active_time;
        }

        public long getLast_active_timestamp() {
            return last_active_timestamp;
        }

        public void setLast_active_timestamp(long last_active_timestamp) {
            this.last_active_timestamp = last_active_timestamp;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public Integer getPhoto_verified() {
            return photo_verified;
        }

        public void setPhoto_verified(Integer photo_verified) {
            this.photo_verified = photo_verified;
        }

        public Integer getDrinking_id() {
            return drinking_id;
        }

        public void setDrinking_id(Integer drinking_id) {
            this.drinking_id = drinking_id;
        }

        public String getDrinking_status() {
            return drinking_status;
        }

        public void setDrinking_status(String drinking_status) {
            this.drinking_status = drinking_status;
        }

        public Integer getSmoking_id() {
            return smoking_id;
        }

        public void setSmoking_id(Integer smoking_id) {
            this.smoking_id = smoking_id;
        }

        public String getSmoking_status() {
            return smoking_status;
        }

        public void setSmoking_status(String smoking_status) {
            this.smoking_status = smoking_status;
        }

        public Integer getChild_status_id() {
            return child_status_id;
        }

        public void setChild_status_id(Integer child_status_id) {
            this.child_status_id = child_status_id;
        }

        public String getChild_status() {
            return child_status;
        }

        public void setChild_status(String child_status) {
            this.child_status = child_status;
        }

        public String getChild_plans() {
            return child_plans;
        }

        public void setChild_plans(String child_plans) {
            this.child_plans = child_plans;
        }

        public Integer getChild_plans_id() {
            return child_plans_id;
        }

        public void setChild_plans_id(Integer child_plans_id) {
            this.child_plans_id = child_plans_id;
        }

        public String getWork_lick_children() {
            return work_lick_children;
        }

        public void setWork_lick_children(String work_lick_children) {
            this.work_lick_children = work_lick_children;
        }

        public String getAnnual_income() {
            return annual_income;
        }

        public void setAnnual_income(String annual_income) {
            this.annual_income = annual_income;
        }

        public String getIdentity_card() {
            return identity_card;
        }

        public void setIdentity_card(String identity_card) {
            this.identity_card = identity_card;
        }

        public Object getPreferred_call_time_slot_ids() {
            return preferred_call_time_slot_ids;
        }

        public void setPreferred_call_time_slot_ids(Object preferred_call_time_slot_ids) {
            this.preferred_call_time_slot_ids = preferred_call_time_slot_ids;
        }

        /**
         * Returns the nested bean or null. Its fields are boxed too, so each one needs its own
         * null check.
         */
        public CurMembershipLevelBean getCur_membership_level() {
            return cur_membership_level;
        }

        public void setCur_membership_level(CurMembershipLevelBean cur_membership_level) {
            this.cur_membership_level = cur_membership_level;
        }

        public Integer getCur_membership_level_active() {
            return cur_membership_level_active;
        }

        public void setCur_membership_level_active(Integer cur_membership_level_active) {
            this.cur_membership_level_active = cur_membership_level_active;
        }

        public String getCur_membership_level_expiry_date() {
            return cur_membership_level_expiry_date;
        }

        public void setCur_membership_level_expiry_date(String cur_membership_level_expiry_date) {
            this.cur_membership_level_expiry_date = cur_membership_level_expiry_date;
        }

        public Integer getMembership_level_id() {
            return membership_level_id;
        }

        public void setMembership_level_id(Integer membership_level_id) {
            this.membership_level_id = membership_level_id;
        }

        public String getMembership_level_expiry_date() {
            return membership_level_expiry_date;
        }

        public void setMembership_level_expiry_date(String membership_level_expiry_date) {
            this.membership_level_expiry_date = membership_level_expiry_date;
        }

        public String getMelbedex_username() {
            return melbedex_username;
        }

        public void setMelbedex_username(String melbedex_username) {
            this.melbedex_username = melbedex_username;
        }

        public Integer getIs_verified() {
            return is_verified;
        }

        public void setIs_verified(Integer is_verified) {
            this.is_verified = is_verified;
        }

        public Integer getProfile_verified() {
            return profile_verified;
        }

        public void setProfile_verified(Integer profile_verified) {
            this.profile_verified = profile_verified;
        }

        public Integer getIdentity_card_verified() {
            return identity_card_verified;
        }

        public void setIdentity_card_verified(Integer identity_card_verified) {
            this.identity_card_verified = identity_card_verified;
        }

        public Integer getAnnual_income_id() {
            return annual_income_id;
        }

        public void setAnnual_income_id(Integer annual_income_id) {
            this.annual_income_id = annual_income_id;
        }

        public int getMsg_total() {
            return msg_total;
        }

        public void setMsg_total(int msg_total) {
            this.msg_total = msg_total;
        }

        public Object getPersonal_matchmakers() {
            return personal_matchmakers;
        }

        public void setPersonal_matchmakers(Object personal_matchmakers) {
            this.personal_matchmakers = personal_matchmakers;
        }

        public Object getPersonal_matchmaker_employee_ids() {
            return personal_matchmaker_employee_ids;
        }

        public void setPersonal_matchmaker_employee_ids(Object personal_matchmaker_employee_ids) {
            this.personal_matchmaker_employee_ids = personal_matchmaker_employee_ids;
        }

        public String getPhoto_cdn_base() {
            return photo_cdn_base;
        }

        public void setPhoto_cdn_base(String photo_cdn_base) {
            this.photo_cdn_base = photo_cdn_base;
        }

        public String getCall_time_slots() {
            return call_time_slots;
        }

        public void setCall_time_slots(String call_time_slots) {
            this.call_time_slots = call_time_slots;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        /**
         * Reads the agnostic field declared further down. Java lets a method use a field declared
         * later in the class body.
         */
        public String getAgnostic() {
            return agnostic;
        }

        public void setAgnostic(String agnostic) {
            this.agnostic = agnostic;
        }

        /**
         * Initialised to null like the other reference fields; only setAgnostic assigns it.
         */
        private String agnostic;

        // The received-message count as a number when it passes validation, else 0
        public int getReceivedCount() {
            // Parsing runs only after TextValidator.INSTANCE.isDigitsOnly accepts the text, and
            // every rejected value gives 0. For example, an accepted "42" gives 42.
            // Integer.parseInt reads base-10 text and throws NumberFormatException for a value
            // outside the int range.
            if (TextValidator.INSTANCE.isDigitsOnly(msg_received_count))
                return Integer.parseInt(msg_received_count);
            else
                return 0;
        }

        /**
         * Describes a membership level with boxed fields that all default to null, so each getter
         * may return null.
         */
        public static class CurMembershipLevelBean {

            private Integer membership_level_id;
            private String color_code;
            private String description;
            /**
             * A nullable Integer; no range is enforced, so any int, including a negative one, is
             * stored as given.
             */
            private Integer date_credits_per_month;
            private Integer language_id;
            /**
             * A nullable Integer stored as given; nothing in this class sorts or compares by it.
             */
            private Integer view_order;

            public Integer getMembership_level_id() {
                return membership_level_id;
            }

            public void setMembership_level_id(Integer membership_level_id) {
                this.membership_level_id = membership_level_id;
            }

            /**
             * Returns the colour text exactly as stored, with no format check.
             */
            public String getColor_code() {
                return color_code;
            }

            public void setColor_code(String color_code) {
                this.color_code = color_code;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Integer getDate_credits_per_month() {
                return date_credits_per_month;
            }

            public void setDate_credits_per_month(Integer date_credits_per_month) {
                this.date_credits_per_month = date_credits_per_month;
            }

            public Integer getLanguage_id() {
                return language_id;
            }

            public void setLanguage_id(Integer language_id) {
                this.language_id = language_id;
            }

            /**
             * Returns null when the value was never set, so unboxing it for a comparison needs a
             * prior null check.
             */
            public Integer getView_order() {
                return view_order;
            }

            public void setView_order(Integer view_order) {
                this.view_order = view_order;
            }
        }
    }
}
