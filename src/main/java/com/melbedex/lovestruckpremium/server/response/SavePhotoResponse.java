/*
 * Wraps one Photo object from a server reply, readable only through getPhoto.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.profile.Photo;

public class SavePhotoResponse {
    private Photo photo;

    public Photo getPhoto() {
        return photo;
    }
}
