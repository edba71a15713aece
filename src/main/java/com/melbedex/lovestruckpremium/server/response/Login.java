/*
 * Login reply: an access token, a profile URL, the client id, a new-user value and a default
 * currency id. The int values default to 0 when absent.
 */
package com.melbedex.lovestruckpremium.server.response;

public class Login {
    private String access_token;
    private String profileUrl;
    private int client_id;
    /**
     * An int, not a boolean; 0 when absent.
     */
    private int is_new_user;
    private int default_currency_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getClient_id() {
        return client_id;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public int getDefault_currency_id() {
        return default_currency_id;
    }
}
