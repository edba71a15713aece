/*
 * Holds one photo path string, which is null until something sets the field.
 */
package com.melbedex.lovestruckpremium.server.response;

public class ChatPicResponse {
    private String photo_path;

    public String getPhoto_path() {
        return photo_path;
    }
}
