/*
 * Plays a raw-resource video on a loop in a VideoView and shows a placeholder background until
 * playback has started. It can also stop the video or resume it. The extension functions only
 * delegate, and @JvmName keeps their JVM names apart from the top-level functions with matching
 * parameters.
 */
package com.melbedex.lovestruckpremium.v5.onboarding

import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.zensatia.R

fun resetVideo(videoView: VideoView, backgroundRes: Int) {
    videoView.setBackgroundResource(backgroundRes)
    // stopPlayback is called only when canPause reports true.
    if (videoView.canPause()) {
        videoView.stopPlayback()
    }
}

fun resumeVideo(videoView: VideoView) {
    videoView.resume()
    videoView.setBackgroundResource(R.color.transparent)
}

fun playVideo(videoView: VideoView, @RawRes resId: Int, @DrawableRes backgroundRes: Int) {
    videoView.setBackgroundResource(backgroundRes)
    // The URI points at the raw resource through the app's own package name.
    videoView.setVideoURI(Uri.parse("android.resource://${videoView.context.packageName}/$resId"))
    // Playback starts once the player is prepared, and the background is cleared 200 ms later so
    // the placeholder hides the first frames.
    videoView.setOnPreparedListener { mp: MediaPlayer? ->
        videoView.start()

        // remove background after start
        videoView.postDelayed({ videoView.setBackgroundResource(R.color.transparent) }, 200)
    }
    // Restarting on completion makes the video loop for as long as the listener is set.
    videoView.setOnCompletionListener { videoView.start() }
}

/**
 * Without distinct JVM names these extensions would compile to the same signatures as the
 * top-level functions above.
 */
@JvmName("resetVideoView")
fun VideoView.resetVideo(backgroundRes: Int) { resetVideo(this, backgroundRes) }

@JvmName("resumeVideoView")
fun VideoView.resumeVideo() { resumeVideo(this) }

@JvmName("playVideoView")
fun VideoView.playVideo(@RawRes resId: Int, @DrawableRes backgroundRes: Int) { playVideo(this, resId, backgroundRes) }
