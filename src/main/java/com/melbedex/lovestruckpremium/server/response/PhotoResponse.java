/*
 * Wraps a list of Photo objects; getPhotos returns null when none was set.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.profile.Photo;
import java.util.List;

public class PhotoResponse {
    private List<Photo> photos;

    public List<Photo> getPhotos() {
        return photos;
    }
}
