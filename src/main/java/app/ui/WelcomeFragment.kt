/*
 * Welcome screen of onboarding. It plays a background video, shows a greeting with the client's
 * first name, and has a next button that calls submitStep. Playback starts during view setup, is
 * reset when the screen stops, and is resumed on later starts.
 */
package app.ui

import android.os.Bundle
import app.databinding.BaseVideoBinding
import base.BaseFragment
import com.melbedex.lovestruckpremium.v5.onboarding.playVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resetVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resumeVideo
import com.zensatia.R
import ui.AndroidUtils
import ui.setDebouncedClickListener

class WelcomeFragment<T : OnboardingViewModel>(val callback: T?) : BaseFragment<BaseVideoBinding>() {
    /**
     * The first onStart does not resume playback. Only starts after an onStop do.
     */
    private var firstStart = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_welcome
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupButtons()
        setWelcomeText()
    }

    private fun setWelcomeText() {
        // A missing client or name produces a greeting with an empty name rather than failing.
        val firstName = callback?.client?.first_name ?: ""
        val colorize = AndroidUtils
            .colorize(getString(R.string.onboarding_welcome), "#EE143D")
        // The title format receives the colored welcome word first and the first name second. The
        // result is parsed as HTML.
        val format = String.format(
            getString(R.string.onboarding_welcome_title), colorize,
            firstName
        )
        binding.tvFooter.text = AndroidUtils.parseHtml(format)
    }

    private fun setupButtons() {
        binding.btnNext.setDebouncedClickListener { callback?.submitStep() }
        playVideo(binding.ivGifBg, R.raw.bg_welcome, R.mipmap.bg_welcome)
    }

    /**
     * Resets the video to its still image so the player is not left running when the view stops.
     */
    override fun onStopView() {
        super.onStopView()
        resetVideo(binding.ivGifBg, R.mipmap.bg_welcome)
    }

    override fun onStart() {
        super.onStart()
        if (!firstStart)
            resumeVideo(binding.ivGifBg)
        firstStart = false
    }

    override fun onStop() {
        super.onStop()
        // Resets the video on fragment stop as well, so the next onStart can resume it from the
        // reset state.
        resetVideo(binding.ivGifBg, R.mipmap.bg_welcome)
    }
}
