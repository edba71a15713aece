/*
 * Shows an onboarding screen with a looping background video, an HTML-formatted description and a
 * Next button that calls submitStep on the listener. Playback starts in initView, and each stop of
 * the fragment or its view resets the video to the same static image. Later starts resume
 * playback, but the first start does not, because playVideo has only just started it.
 */
package app.onboarding

import android.os.Bundle
import app.databinding.AbstractGifBinding
import base.BaseFragment
import com.melbedex.lovestruckpremium.v5.onboarding.playVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resetVideo
import com.melbedex.lovestruckpremium.v5.onboarding.resumeVideo
import com.zensatia.R
import ui.AndroidUtils
import ui.setDebouncedClickListener

class DiscoverEffortlessFragment(val listener: ProfilePhotoViewModel?): BaseFragment<AbstractGifBinding>(){
    /**
     * Lets onStart tell the first start, right after playVideo, apart from later starts that
     * follow a reset in onStop.
     */
    private var firstStart = true

    override fun getLayoutId() = R.layout.fragment_discover_effortless

    override fun initView(savedInstanceState: Bundle?) {
        setupNextButtonAndVideo()
        setDiscoverText()
    }
    private fun setDiscoverText() {
        val text = getString(R.string.onboarding_discover_content)
        // The resource text holds markup, so it is parsed rather than assigned as is.
        binding.contentText.text = AndroidUtils.parseHtml(text)
    }
    override fun onStopView() {
        super.onStopView()
        binding.ivGifBg.resetVideo(R.mipmap.bg_discover_effortless)
    }
    private fun setupNextButtonAndVideo(){
        // Debounced so that quick repeated taps do not call submitStep several times.
        binding.btnNext.setDebouncedClickListener{
            listener?.submitStep()
        }
        binding.ivGifBg.playVideo(R.raw.bg_discover_effortless,R.mipmap.bg_discover_effortless)
    }
     override fun onStart() {
        super.onStart()
        if(!firstStart){
            binding.ivGifBg.resumeVideo()
        }
         firstStart = false
    }

    override fun onStop() {
        super.onStop()
        binding.ivGifBg.resetVideo(R.mipmap.bg_discover_effortless)
    }
}
