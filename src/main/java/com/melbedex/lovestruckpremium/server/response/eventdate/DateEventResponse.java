/*
 * Holds a page of date events together with the counts of past and upcoming events. Each
 * EventsBean carries one event's name, time pieces, venue, credit and cash prices, currency and
 * join state. It also holds two lists of members, each entry giving only a client id and a photo
 * URL. GetEventResponse reuses EventsBean, so a single event and an event list share one shape.
 * Every field is read-only from outside.
 */
package com.melbedex.lovestruckpremium.server.response.eventdate;

import com.melbedex.lovestruckpremium.data.profile.Currency;

import java.io.Serializable;
import java.util.List;

public class DateEventResponse {
    private List<EventsBean> events;
    /**
     * Totals for the whole account, not counts of the events list. The list may hold only one page
     * or one group.
     */
    private int past_count;
    private int upcoming_count;

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes this response too.
     */
    public List<EventsBean> getEvents() {
        return events;
    }

    public int getPast_count() {
        return past_count;
    }

    public int getUpcoming_count() {
        return upcoming_count;
    }

    public static class EventsBean implements Serializable {
        private int event_id;
        private String event_name;
        private String event_photo_url;
        /**
         * Day and time arrive as separate display strings, alongside start_time and the month and
         * day pieces. Nothing here keeps them consistent with one another.
         */
        private String event_time_day;
        private String event_time_time;
        /**
         * TimeUtil's early-bird methods accept only the form yyyy-MM-dd HH:mm:ss. Any other text
         * makes isValidEarlyBirdTime false and getEarlyBirdPrice an empty string.
         */
        private String start_time;
        private String month;
        private String day;
        private String venue_name;
        private String venue_address;
        /**
         * Cost in date credits. The early-bird figure sits beside it, and early_bird_date and
         * regular_date are plain strings with no parsing here.
         */
        private int date_credits;
        private int date_credits_early_bird;
        private String early_bird_date;
        private String regular_date;
        private String price_includes;
        /**
         * Prices are plain ints with no unit stated. The currency field says which currency they
         * belong to.
         */
        private int price_online;
        private int price_online_discounted;
        /**
         * Door prices come in a full and a discounted form, mirroring the online pair above.
         */
        private int price_door;
        private int price_door_discounted;
        private Currency currency;
        /**
         * Camel case, unlike its snake_case neighbours, and an int rather than a boolean. Callers
         * must compare it with a number.
         */
        private int isJoined;
        /**
         * Either list may be null when absent. The getters hand out the list itself, so callers
         * check for null before iterating.
         */
        private List<ConfirmDateMatchesBean> confirm_date_matches;
        private List<PotentialDateMatchesBean> potential_date_matches;

        public int getEvent_id() {
            return event_id;
        }

        public String getEvent_name() {
            return event_name;
        }

        public String getEvent_photo_url() {
            return event_photo_url;
        }

        public String getEvent_time_day() {
            return event_time_day;
        }

        public String getEvent_time_time() {
            return event_time_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public String getVenue_address() {
            return venue_address;
        }

        public int getDate_credits() {
            return date_credits;
        }

        public int getDate_credits_early_bird() {
            return date_credits_early_bird;
        }

        public String getEarly_bird_date() {
            return early_bird_date;
        }

        public String getRegular_date() {
            return regular_date;
        }

        public String getPrice_includes() {
            return price_includes;
        }

        public int getPrice_online() {
            return price_online;
        }

        public int getPrice_online_discounted() {
            return price_online_discounted;
        }

        public int getPrice_door() {
            return price_door;
        }

        public int getPrice_door_discounted() {
            return price_door_discounted;
        }

        public Currency getCurrency() {
            return currency;
        }

        public int getIsJoined() {
            return isJoined;
        }

        public List<ConfirmDateMatchesBean> getConfirm_date_matches() {
            return confirm_date_matches;
        }

        public List<PotentialDateMatchesBean> getPotential_date_matches() {
            return potential_date_matches;
        }

        /**
         * Same shape as PotentialDateMatchesBean, but a separate type, so the two lists cannot be
         * mixed.
         */
        public static class ConfirmDateMatchesBean implements Serializable {
            private int client_id;
            private String photo_url;

            public int getClient_id() {
                return client_id;
            }

            public String getPhoto_url() {
                return photo_url;
            }
        }

        public static class PotentialDateMatchesBean implements Serializable {
            private int client_id;
            private String photo_url;

            public int getClient_id() {
                return client_id;
            }

            public String getPhoto_url() {
                return photo_url;
            }
        }
    }
}
