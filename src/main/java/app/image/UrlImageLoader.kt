/*
 * Loads images with Glide, but only when a view is given and the string starts with one of four
 * scheme prefixes; otherwise the view is left untouched.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

object UrlImageLoader {

    /**
     * Check if the value is url for a image.
     */
    fun isImageUrl(value: String?): Boolean {
        if (value == null) return false
        return value.startsWith("http") ||
                value.startsWith("https") ||
                value.startsWith("file") ||
                value.startsWith("content")
    }

    fun loadImage(imageView: ImageView?, url: String?) {
        if (imageView == null) return
        if (!isImageUrl(url)) return
        // The request is tied to the view's context, caches on disk and in memory, center-crops,
        // and shows the image without a fade-in.
        Glide.with(imageView.context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .centerCrop()
            .dontAnimate()
            .into(imageView)
    }
}
