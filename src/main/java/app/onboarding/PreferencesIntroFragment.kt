/*
 * Intro screen before the preference steps: shows a title built from a colored string and the
 * client's first name, plays a background video and moves on through host.submitStep. The video
 * starts in initView, is reset to a still image in onStop and onStopView, and is resumed in each
 * onStart after the first.
 */
package app.onboarding

import android.os.Bundle
import base.BaseFragment
import com.melbedex.lovestruckpremium.v5.onboarding.playVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resetVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resumeVideo
import com.zensatia.R
import app.databinding.VideoAltBaseBinding
import ui.AndroidUtils
import ui.setDebouncedClickListener

class PreferencesIntroFragment(val host: ProfilePhotoViewModel?) :
    BaseFragment<VideoAltBaseBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_preferences_intro
    /**
     * Cleared at the end of every onStart, so it is true only during the first one.
     */
    private var firstStart = true

    override fun initView(savedInstanceState: Bundle?) {
        setupNextButton()
        bindTitle()
    }

    private fun bindTitle() {
        val name = host?.client?.first_name
        // The colored text is the first format argument and the first name the second; the result
        // is parsed as HTML so the markup from colorize is shown as styling.
        val prefColored = AndroidUtils.colorize(getString(R.string.onboarding_preferences), "#EE143D")

        val titleHtml = String.format(
            getString(R.string.onboarding_preferences_info_title),
            prefColored,
            name
        )
        binding.tvNext.text = AndroidUtils.parseHtml(titleHtml)
    }

    private fun setupNextButton() {
        binding.btnNext.setDebouncedClickListener {
            host?.submitStep()
        }
        binding.ivGifBg.playVideo(R.raw.bg_preferences_info, R.mipmap.bg_preferences_info)
    }

    override fun onStart() {
        super.onStart()
        // Playback is started in setupNextButton; only later starts resume it.
        if (!firstStart) {
            binding.ivGifBg.resumeVideo()
        }
        firstStart = false
    }

    override fun onStop() {
        super.onStop()
        // Both stop hooks reset the background to the same still image, so either one stops the
        // video before a later onStart resumes it.
        binding.ivGifBg.resetVideo(R.mipmap.bg_preferences_info)
    }

    override fun onStopView() {
        super.onStopView()
        binding.ivGifBg.resetVideo(R.mipmap.bg_preferences_info)
    }
}
