/*
 * Shows an onboarding intro screen: a title mixing a colorized word with the client's first name,
 * a Next button that calls the view model's submitStep, and a background video. initView starts
 * the video and binds the text. Later lifecycle callbacks reset the video to its poster image on
 * stop and resume it on each start after the first.
 */
package app.onboarding

import android.os.Bundle
import app.databinding.VideoBaseBinding
import base.BaseFragment
import com.melbedex.lovestruckpremium.v5.onboarding.playVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resetVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resumeVideo
import com.zensatia.R
import ui.AndroidUtils
import ui.setDebouncedClickListener

class BasicsIntroFragment(val viewModel: ProfilePhotoViewModel?) : BaseFragment<VideoBaseBinding>() {
    private fun bindIntroText() = with(binding) {
        val firstName = viewModel?.client?.first_name

        val you = AndroidUtils.colorize(
            getString(R.string.onboarding_basics_intro_you),
            color = "#EE143D"
        )

        val title = String.format(
            getString(R.string.onboarding_basics_intro_title),
            you,
            firstName
        )

        // The formatted title carries the markup produced by colorize, so it is parsed as HTML
        // rather than set as plain text.
        tvNext.text = AndroidUtils.parseHtml(title)
    }

    @Suppress("DEPRECATION")
    private fun setupButtons() = with(binding) {
        btnNext.setDebouncedClickListener {
            viewModel?.submitStep()
        }

        ivGifBg.playVideo(R.raw.bg_basics_intro, R.mipmap.bg_basics_intro)
    }

    override fun getLayoutId() = R.layout.fragment_basics_intro

    override fun initView(savedInstanceState: Bundle?) {
        setupButtons()
        bindIntroText()

    }

    private var firstStart = true

    override fun onStart() {
        super.onStart()
        // Skipped on the first start because setupButtons has just begun playback in initView.
        if (!firstStart) binding.ivGifBg.resumeVideo()
        firstStart = false
    }

    override fun onStopView() {
        super.onStopView()
        binding.ivGifBg.resetVideo(R.mipmap.bg_basics_intro)
    }

    override fun onStop() {
        super.onStop()
        binding.ivGifBg.resetVideo(R.mipmap.bg_basics_intro)
    }
}
