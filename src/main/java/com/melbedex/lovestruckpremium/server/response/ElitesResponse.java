/*
 * Returns a list of client summaries plus an optional message. The nested Client type is distinct
 * from the profile Client used elsewhere, and inside this file the plain name Client refers to it.
 * Each summary carries ids, name, age, job, a verified value, one photo URL and a list of photo
 * URLs.
 */
package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;
import java.util.List;

public class ElitesResponse {
    private List<Client> clients;
    private String message;

    public List<Client> getClients() {
        return clients;
    }

    public String getMessage() {
        return message;
    }

    public static class Client implements Serializable {
        private int client_id;
        /**
         * A String, unlike the int client_id, so it can hold values that are not numeric.
         */
        private String client_intro_id;
        private String first_name;
        private int age;
        private String job_title;
        /**
         * Stored as an int, not a boolean; it reads as 0 when absent.
         */
        private int is_verified;
        private String photo_url;
        /**
         * Held separately from photo_url, so the single URL and this list can disagree; the list
         * is null when absent.
         */
        private List<String> photo_urlS;

        public int getClient_id() {
            return client_id;
        }

        public String getClient_intro_id() {
            return client_intro_id;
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

        public int getIs_verified() {
            return is_verified;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public List<String> getPhoto_urlS() {
            return photo_urlS;
        }
    }
}
