/*
 * Gives PictureSelector one shared ImageEngine whose calls all go through Glide after an isValid
 * check on the context. A call on an Activity that is finishing or destroyed returns without
 * touching Glide, and any other context passes.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * PictureSelector's image loading, done by Glide.
 */
object ImageEngineProvider {

    private val engine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            if (!isValid(context)) return
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            if (!isValid(context)) return
            // maxWidth and maxHeight become Glide's override size, so the image loads at that size
            // rather than at the view's.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            if (!isValid(context)) return
            // Album covers load as bitmaps at 180 by 180 pixels, center-cropped; grid cells below
            // use 200 by 200.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            if (!isValid(context)) return
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            if (!isValid(context)) return
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            if (!isValid(context)) return
            Glide.with(context).resumeRequests()
        }
    }

    /**
     * A finishing or destroyed activity cannot start Glide requests.
     */
    private fun isValid(context: Context): Boolean {
        if (context is android.app.Activity) {
            return !context.isFinishing && !context.isDestroyed
        }
        return true
    }

    /**
     * JvmStatic lets Java callers call getEngine() on the class directly, without INSTANCE.
     */
    @JvmStatic
    fun getEngine(): ImageEngine = engine
}
