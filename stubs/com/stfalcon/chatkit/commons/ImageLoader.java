// Stand-in for stfalcon ChatKit (com.stfalcon.chatkit), which no registry here serves: only the
// members the app calls.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/** Loads avatars and message images; the app supplies it to the adapter. */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
