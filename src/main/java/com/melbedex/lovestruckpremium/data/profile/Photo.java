/*
 * Serializable record of one photo: an id, two URL fields and three int flags. Only is_primary has
 * a setter, so it is the single value callers can change after loading.
 */
package com.melbedex.lovestruckpremium.data.profile;

import java.io.Serializable;

public class Photo implements Serializable {
    private int client_photo_id;
    private String photo_url;
    private String url;
    private int is_primary;
    private int is_approved;
    private int is_verified;

    public int getClient_photo_id() {
        return client_photo_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_primary() {
        return is_primary;
    }

    /**
     * Accepts any int; it does not clear the flag on other photos or update Client.primary_photo.
     */
    public void setIs_primary(int is_primary) {
        this.is_primary = is_primary;
    }

    public int getIs_approved() {
        return is_approved;
    }

    public int getIs_verified() {
        return is_verified;
    }
}
