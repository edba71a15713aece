/*
 * Holds one match entry as three parts: an intro record with chat and date status values, a
 * label-and-buttons block for display, and the matched client's profile. The intro and label
 * classes are plain holders whose fields are all boxed or Object types, so any field may be null
 * until something sets it. The nested TargetClientBean can also be moved through an Android
 * Parcel: writeToParcel writes its fields in a fixed order, and readFromParcel or the Parcel
 * constructor reads them back in that same order. The CREATOR field is how the platform rebuilds
 * that class from a Parcel.
 */
package com.melbedex.lovestruckpremium.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field starts null, and each getter returns whatever the matching setter last stored, with
 * no defaults or checks.
 */
public class NewMatchChildBean {

    private IntroBean intro;
    private LabelButtonBean label_button;
    /**
     * Typed as MatchChildBean's TargetClientBean, not the nested TargetClientBean declared below,
     * so this accessor pair only takes and returns instances of that outer type.
     */
    private MatchChildBean.TargetClientBean target_client;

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

    public MatchChildBean.TargetClientBean getTarget_client() {
        return target_client;
    }

    public void setTarget_client(MatchChildBean.TargetClientBean target_client) {
        this.target_client = target_client;
    }


    /**
     * Every field is boxed or Object, so an absent value stays null instead of becoming 0; callers
     * that unbox an Integer getter without a null check get a NullPointerException.
     */
    public static class IntroBean {

        /**
         * The Object-typed fields here keep whatever object the code that fills this bean
         * supplies, with no conversion, so readers must check the type with instanceof before
         * casting.
         */
        private Object chat_end_time;
        private Object chat_start_time;
        private Integer chat_total;
        private Integer client_intro_id;
        private Object first_date_time;
        private Object first_date_venue;
        private Object first_date_venue_id;
        /**
         * The is_ flags are Integer, not Boolean, so test them with equals or after a null check
         * rather than relying on auto-unboxing in a condition.
         */
        private Integer is_chat_expired;
        private Integer is_chat_upcoming;
        private Integer is_date_confirmed;
        private Integer is_date_upcoming;
        private Integer sfield;
        private Integer source_client_id;
        private Integer source_intro_status_id;
        private Integer target_client_id;
        private Integer target_intro_status_id;
        private Object venue;

        public Object getChat_end_time() {
            return chat_end_time;
        }

        public void setChat_end_time(Object chat_end_time) {
            this.chat_end_time = chat_end_time;
        }

        public Object getChat_start_time() {
            return chat_start_time;
        }

        public void setChat_start_time(Object chat_start_time) {
            this.chat_start_time = chat_start_time;
        }

        public Integer getChat_total() {
            return chat_total;
        }

        public void setChat_total(Integer chat_total) {
            this.chat_total = chat_total;
        }

        public Integer getClient_intro_id() {
            return client_intro_id;
        }

        public void setClient_intro_id(Integer client_intro_id) {
            this.client_intro_id = client_intro_id;
        }

        public Object getFirst_date_time() {
            return first_date_time;
        }

        public void setFirst_date_time(Object first_date_time) {
            this.first_date_time = first_date_time;
        }

        public Object getFirst_date_venue() {
            return first_date_venue;
        }

        public void setFirst_date_venue(Object first_date_venue) {
            this.first_date_venue = first_date_venue;
        }

        public Object getFirst_date_venue_id() {
            return first_date_venue_id;
        }

        public void setFirst_date_venue_id(Object first_date_venue_id) {
            this.first_date_venue_id = first_date_venue_id;
        }

        public Integer getIs_chat_expired() {
            return is_chat_expired;
        }

        public void setIs_chat_expired(Integer is_chat_expired) {
            this.is_chat_expired = is_chat_expired;
        }

        public Integer getIs_chat_upcoming() {
            return is_chat_upcoming;
        }

        public void setIs_chat_upcoming(Integer is_chat_upcoming) {
            this.is_chat_upcoming = is_chat_upcoming;
        }

        public Integer getIs_date_confirmed() {
            return is_date_confirmed;
        }

        public void setIs_date_confirmed(Integer is_date_confirmed) {
            this.is_date_confirmed = is_date_confirmed;
        }

        public Integer getIs_date_upcoming() {
            return is_date_upcoming;
        }

        public void setIs_date_upcoming(Integer is_date_upcoming) {
            this.is_date_upcoming = is_date_upcoming;
        }

        public Integer getSfield() {
            return sfield;
        }

        public void setSfield(Integer sfield) {
            this.sfield = sfield;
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

        public Object getVenue() {
            return venue;
        }

        public void setVenue(Object venue) {
            this.venue = venue;
        }
    }

    /**
     * Groups what the match card shows: a title, a label with its color, a list of label entries
     * and the set of button values in ButtonsBean.
     */
    public static class LabelButtonBean {

        private ButtonsBean buttons;
        /**
         * A Boolean, unlike the Integer flags in IntroBean; unboxing it in an if statement throws
         * when it was never set.
         */
        private Boolean can_chat;
        private String date_title;
        private String label;
        /**
         * The list's element type is borrowed from MatchChildBean, so entries built from this
         * file's own nested classes cannot be added to it.
         */
        private List<MatchChildBean.LabelButtonBean.LabelArrayBean> label_array;
        private String label_color;

        public ButtonsBean getButtons() {
            return buttons;
        }

        public void setButtons(ButtonsBean buttons) {
            this.buttons = buttons;
        }

        public Boolean getCan_chat() {
            return can_chat;
        }

        public void setCan_chat(Boolean can_chat) {
            this.can_chat = can_chat;
        }

        public String getDate_title() {
            return date_title;
        }

        public void setDate_title(String date_title) {
            this.date_title = date_title;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the returned
         * list changes this bean.
         */
        public List<MatchChildBean.LabelButtonBean.LabelArrayBean> getLabel_array() {
            return label_array;
        }

        public void setLabel_array(List<MatchChildBean.LabelButtonBean.LabelArrayBean> label_array) {
            this.label_array = label_array;
        }

        public String getLabel_color() {
            return label_color;
        }

        public void setLabel_color(String label_color) {
            this.label_color = label_color;
        }

        /**
         * One Integer per button, each null when never set; the class holds the values only and
         * does not decide how the numbers are read.
         */
        public static class ButtonsBean {

            private Integer arrange_date;
            private Integer go_chat;
            private Integer go_chat_upgrade;
            private Integer melbedex;
            private Integer next_match;
            private Integer re_match;
            private Integer re_match_upgrade;
            private Integer skip;

            public Integer getArrange_date() {
                return arrange_date;
            }

            public void setArrange_date(Integer arrange_date) {
                this.arrange_date = arrange_date;
            }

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

            public Integer getMelbedex() {
                return melbedex;
            }

            public void setMelbedex(Integer melbedex) {
                this.melbedex = melbedex;
            }

            public Integer getNext_match() {
                return next_match;
            }

            public void setNext_match(Integer next_match) {
                this.next_match = next_match;
            }

            public Integer getRe_match() {
                return re_match;
            }

            public void setRe_match(Integer re_match) {
                this.re_match = re_match;
            }

            public Integer getRe_match_upgrade() {
                return re_match_upgrade;
            }

            public void setRe_match_upgrade(Integer re_match_upgrade) {
                this.re_match_upgrade = re_match_upgrade;
            }

            public Integer getSkip() {
                return skip;
            }

            public void setSkip(Integer skip) {
                this.skip = skip;
            }
        }

        /**
         * A text tag with a foreground color, a background color and a bold value stored as
         * Integer; the colors are kept as plain strings and nothing here parses or checks them.
         */
        public static class StatusTagBean {

            private String bg_color;
            private Integer bold;
            private String color;
            private String text;

            public String getBg_color() {
                return bg_color;
            }

            public void setBg_color(String bg_color) {
                this.bg_color = bg_color;
            }

            public Integer getBold() {
                return bold;
            }

            public void setBold(Integer bold) {
                this.bold = bold;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * The only class here that can cross a Parcel boundary; the other nested classes have no
     * Parcelable support.
     */
    public static class TargetClientBean implements Parcelable {

        private Integer age;
        private Integer client_id;
        private String dob;
        private String first_name;
        private String gender;
        private Integer is_verified;
        private String job_title;
        private String last_name;
        private Integer membership_level_id;
        private String photo_url;
        private Integer privacy_mode;
        private Integer rating_level_id;
        private String rating_level_name;
        private String tencent_im_userID;
        private String university_name;

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public Integer getClient_id() {
            return client_id;
        }

        public void setClient_id(Integer client_id) {
            this.client_id = client_id;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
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

        public Integer getIs_verified() {
            return is_verified;
        }

        public void setIs_verified(Integer is_verified) {
            this.is_verified = is_verified;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public Integer getMembership_level_id() {
            return membership_level_id;
        }

        public void setMembership_level_id(Integer membership_level_id) {
            this.membership_level_id = membership_level_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public Integer getPrivacy_mode() {
            return privacy_mode;
        }

        public void setPrivacy_mode(Integer privacy_mode) {
            this.privacy_mode = privacy_mode;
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

        public String getTencent_im_userID() {
            return tencent_im_userID;
        }

        public void setTencent_im_userID(String tencent_im_userID) {
            this.tencent_im_userID = tencent_im_userID;
        }

        public String getUniversity_name() {
            return university_name;
        }

        public void setUniversity_name(String university_name) {
            this.university_name = university_name;
        }

        /**
         * Returns 0 because none of the fields is a file descriptor or other special object that
         * the Parcel must treat separately.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Integer fields go through writeValue, which records a type marker before the value, so a
         * null Integer comes back as null; String fields use writeString, which also keeps null.
         * Example: client_id null and first_name "A" are written as a null marker then "A", and
         * read back as null and "A".
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match readFromParcel and the Parcel constructor
            dest.writeValue(this.client_id);
            // The write order differs from the field declaration order, and the two readers follow
            // this write order, not the declarations; a new field needs a line at the same
            // position in all three places.
            dest.writeString(this.first_name);
            dest.writeString(this.last_name);
            dest.writeString(this.university_name);
            dest.writeString(this.gender);
            dest.writeString(this.dob);
            dest.writeValue(this.membership_level_id);
            dest.writeString(this.job_title);
            dest.writeValue(this.rating_level_id);
            dest.writeValue(this.is_verified);
            dest.writeValue(this.privacy_mode);
            dest.writeString(this.rating_level_name);
            dest.writeValue(this.age);
            dest.writeString(this.photo_url);
            dest.writeString(this.tencent_im_userID);
        }

        /**
         * Fills an existing instance in place, overwriting every field. The parcel must be
         * positioned where writeToParcel's data for this object begins.
         */
        public void readFromParcel(Parcel source) {
            // readValue returns either null or the Integer that writeValue stored; if the write
            // and read orders drift so that a String slot lands here, the cast throws
            // ClassCastException.
            this.client_id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.first_name = source.readString();
            this.last_name = source.readString();
            this.university_name = source.readString();
            // Swapping two neighboring String reads, such as gender and dob, throws nothing and
            // silently trades the values, so order mistakes among same-typed fields only show up
            // as wrong data.
            this.gender = source.readString();
            this.dob = source.readString();
            this.membership_level_id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.job_title = source.readString();
            this.rating_level_id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.is_verified = (Integer) source.readValue(Integer.class.getClassLoader());
            this.privacy_mode = (Integer) source.readValue(Integer.class.getClassLoader());
            this.rating_level_name = source.readString();
            // age is read from the thirteenth slot, after rating_level_name, matching the write
            // sequence rather than age's place at the top of the field list.
            this.age = (Integer) source.readValue(Integer.class.getClassLoader());
            this.photo_url = source.readString();
            this.tencent_im_userID = source.readString();
        }

        /**
         * Leaves every field null so the object can be filled through setters; keeping a
         * no-argument constructor also lets code build one without a Parcel.
         */
        public TargetClientBean() {
        }

        /**
         * Mirrors readFromParcel line for line and is the path CREATOR uses. Protected rather than
         * private, so a subclass constructor may call it.
         */
        protected TargetClientBean(Parcel in) {
            this.client_id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.first_name = in.readString();
            this.last_name = in.readString();
            this.university_name = in.readString();
            this.gender = in.readString();
            this.dob = in.readString();
            // membership_level_id sits between dob and job_title in the stream, so it is read here
            // and not next to the other Integer fields further down.
            this.membership_level_id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.job_title = in.readString();
            this.rating_level_id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.is_verified = (Integer) in.readValue(Integer.class.getClassLoader());
            this.privacy_mode = (Integer) in.readValue(Integer.class.getClassLoader());
            this.rating_level_name = in.readString();
            this.age = (Integer) in.readValue(Integer.class.getClassLoader());
            this.photo_url = in.readString();
            this.tencent_im_userID = in.readString();
        }

        /**
         * The platform finds this public static field by the exact name CREATOR when it unparcels
         * a TargetClientBean, so the field name and its static modifier must stay as they are.
         */
        public static final Creator<TargetClientBean> CREATOR = new Creator<TargetClientBean>() {
            @Override
            public TargetClientBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, so the read order that constructor follows
                // is the one that must match writeToParcel.
                return new TargetClientBean(source);
            }

            @Override
            public TargetClientBean[] newArray(int size) {
                // Returns an array of the requested length with every slot null; the platform
                // fills the slots afterward when it unparcels typed arrays.
                return new TargetClientBean[size];
            }
        };
    }
}
