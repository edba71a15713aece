// Stand-in for Tencent IM's com.tencent.imsdk.v2 (a cloud service whose SDK can't load on the JVM):
// only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** An image: the local path it was created from and, once stored by the relay, its URL. */
public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    public String getPath() {
        return path;
    }

    void setPath(String path) {
        this.path = path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /** Sets the stored image's URL as the one original-size image. */
    void setUrl(String url) {
        imageList.clear();
        if (url != null) {
            V2TIMImage image = new V2TIMImage();
            image.url = url;
            image.uuid = url;
            imageList.add(image);
        }
    }

    @Override
    public String toString() {
        return "V2TIMImageElem{path='" + path + "', imageList=" + imageList.size() + "}";
    }

    public class V2TIMImage {
        private String uuid;
        private String url;

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return V2TIM_IMAGE_TYPE_ORIGIN;
        }

        public String getUrl() {
            return url;
        }
    }
}
