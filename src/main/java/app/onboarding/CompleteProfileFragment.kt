package app.onboarding

import android.os.Bundle
import app.databinding.BaseSingleTextBinding
import base.BaseFragment
import com.zensatia.R

/**
 * Shows a single text view; tapping it asks the listener to refresh profile data, and a null
 * listener makes the tap do nothing.
 */
class CompleteProfileFragment(private val listener: ProfilePhotoViewModel?):BaseFragment<BaseSingleTextBinding>(){

    override fun getLayoutId() = R.layout.fragment_complate_profile

    override fun initView(savedInstanceState: Bundle?) {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.tvText.setOnClickListener {
            listener?.refreshProfileData()
        }
    }

}
