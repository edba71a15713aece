/*
 * Holds the list of matched members from a search reply. Each MatchesBean carries an id, first
 * name, age, job title, photo URL and two int codes. Every field is read-only from outside.
 */
package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;
import java.util.List;

public class SearchResponse {
    private List<MatchesBean> matches;

    public List<MatchesBean> getMatches() {
        return matches;
    }

    public static class MatchesBean implements Serializable {
        private int client_id;
        private String first_name;
        private int age;
        private String job_title;
        private String photo_url;
        /**
         * An int flag, not a boolean. ProfileUtil.isVerified counts only the value 1 as verified
         * on a Client.
         */
        private int is_verified;
        private int rating_level_id;
        /**
         * Kept as a String while client_id is an int, so the two cannot be compared without a
         * conversion.
         */
        private String client_intro_id;

        public int getClient_id() {
            return client_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public int getAge() {
            return age;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getClient_intro_id() {
            return client_intro_id;
        }

        public int getIs_verified() {
            return is_verified;
        }

        public int getRating_level_id() {
            return rating_level_id;
        }

    }
}
