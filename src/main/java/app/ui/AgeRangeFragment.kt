/*
 * Lets the user pick a minimum and maximum age on a two-thumb slider and passes the pair to
 * saveAgeRange when the next button is tapped. The slider starts at 18 to 23. loadAgeRange then
 * overwrites that from the view model's client, once right away and again on every clientLiveData
 * emission. Slider moves update minAge, maxAge and the label, and those two fields are what gets
 * saved.
 */
package app.ui

import android.os.Bundle
import app.databinding.AgeSeekBinding
import base.BaseFragment
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.zensatia.R

class AgeRangeFragment<T : OnboardingViewModel?>(
    private val viewModel: T
) : BaseFragment<AgeSeekBinding>() {

    /**
     * The next button saves whatever these fields hold, whether the slider listener or
     * loadAgeRange set them last.
     */
    private var minAge = 18
    private var maxAge = 23

    override fun getLayoutId(): Int =
        R.layout.fragment_age_range

    override fun initView(bundle: Bundle?) {
        setupSlider()
        observeClient()
    }

    private fun observeClient() {
        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { loadAgeRange() }
        loadAgeRange()
    }

    private fun setupSlider() {
        binding.ageSeekBar.setProgress(minAge.toFloat(), maxAge.toFloat())
        binding.ageSeekBar.setRange(18f, 99f, 5f)

        binding.ageSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(red: RangeSeekBar, left: Float, right: Float, isFromUser: Boolean) {
                // Thumb positions are truncated, so 23.7 becomes 23.
                minAge = left.toInt()
                maxAge = right.toInt()
                binding.ageLabel.setText("$minAge - $maxAge")
            }

            override fun onStartTrackingTouch(seekBar: RangeSeekBar, isLeft: Boolean) = Unit
            override fun onStopTrackingTouch(seekBar: RangeSeekBar, isLeft: Boolean) = Unit
        })

        binding.nextButton.setOnClickListener {
            viewModel?.saveAgeRange(minAge, maxAge)
        }
    }

    private fun loadAgeRange() {
        // A null viewModel, client or list, or a list with fewer than two elements, keeps the current values.
        val ages = viewModel?.client?.age_ranges ?: return
        if (ages.size < 2) return

        minAge = ages[0]
        maxAge = ages[1]

        // Fall back to the default range when the stored one is invalid
        if (maxAge < minAge || minAge < 10 || maxAge < 10) {
            // For example, a stored list of 30 and 25 fails the order check and is replaced by 18
            // and 23.
            minAge = 18
            maxAge = 23
        }

        binding.ageSeekBar.setProgress(minAge.toFloat(), maxAge.toFloat())
    }
}
