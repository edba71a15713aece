/*
 * Shows the current user's profile on an editable screen and sends changes back through the view
 * models. Profile data comes from two places: the shared UserViewModel's "me" LiveData, and a
 * client cached in ProfileEditViewModel. Both paths end in fillProfile. The self-intro and
 * first-name fields save their trimmed text when they lose focus. Every other row opens
 * FlowPaidActivity at the matching onboarding step. When that screen closes and this one restarts,
 * onStart runs fetchProfile again.
 */
package com.melbedex.lovestruckpremium.v5.profile

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.response.ClientMe
import com.melbedex.lovestruckpremium.v5.onboarding.flowPaid.FlowPaidActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import app.databinding.BaseProfileFilterBinding
import app.onboarding2.OnboardingStep
import ui.setDebouncedClickListener
import app.ui.GenderUtils.localizeGender
import viewmodel.ProfileEditViewModel

class ProfileEditNewActivity : BaseActivity<BaseProfileFilterBinding>() {

    /**
     * Set only in observeClient. The listeners use it through safe calls, so an event before that
     * point does nothing.
     */
    private var viewModel: ProfileEditViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.act_editprofile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupFilters runs before observeClient. The listeners are in place before any profile
        // data arrives to fill the fields.
        super.onCreate(savedInstanceState)
        setupFilters()
        observeClient()
    }

    override fun onStart() {
        super.onStart()
        fetchProfile()
    }

    private fun observeClient() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        val model = ViewModelProvider(this)[ProfileEditViewModel::class.java]
        viewModel = model
        bindViewModels(model)
        // The observer follows this activity's lifecycle. A null entry or null client returns
        // early, so the fields keep their current values.
        UserViewModel.getInstance().getMeLiveData().observe(this) { meEntry: ClientMe? ->
            val client = meEntry?.client ?: return@observe
            fillProfile(client)
        }
    }

    // Use the cached client if the view model has one, otherwise request it again
    private fun fetchProfile() {
        // let returns fillProfile's Unit, which is not null. fetchMeOnce therefore runs only when
        // getClient returns null.
        viewModel?.getClient()?.let { cached ->
            fillProfile(cached)
        } ?: UserViewModel.getInstance().fetchMeOnce()
    }

    private fun fillProfile(client: Client) {
        binding.filterMeEt.setText(client.self_intro ?: "")
        binding.filterFirstTv.setText(client.first_name ?: "")
        binding.filterGenderTv.text = localizeGender(this, client.gender)
        setDob(client.dob)

        binding.filterHoroscopeTv.text = client.horoscope ?: ""
        // A height of 0 or less leaves the label's existing text. For example, 170 shows as "170
        // CM".
        if (client.height > 0) {
            binding.filterHeightTv.text = "${client.height} CM"
        }
        binding.filterEthTv.text = client.ethnicity ?: ""
        binding.filterNationTv.text = client.nationality ?: ""
        binding.filterMarryTv.text = client.relationship_status ?: ""
        binding.filterChildTv.text = client.child_status ?: ""
        binding.filterPlanTv.text = client.child_plans ?: ""
        binding.filterJobTv.text = client.job_title ?: ""
        binding.filterIncomeTv.text = client.annual_income ?: ""
        binding.filterEduTv.text = client.university_name ?: ""
        binding.filterDegreeTv.text = client.education_level ?: ""
        binding.filterReliTv.text = client.religion ?: ""
        binding.filterSmoTv.text = client.smoking_status ?: ""
        binding.filterDrinkTv.text = client.drinking_status ?: ""
    }

    private fun setDob(dob: String?) {
        binding.filterDobTv.text = dob ?: ""
    }

    private fun setupFilters() {
        // A tap makes the field focusable and focuses it. Focus is later removed again by the
        // focus-change listener.
        binding.filterMeEt.setDebouncedClickListener { setFocusState(it, true) }
        binding.filterMeEt.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                // Turning focusability off keeps the field from taking focus again until it is
                // tapped.
                setFocusState(view, false)
                viewModel?.updateSelfIntro(binding.filterMeEt.getText().toString().trim())
            }
        }
        binding.filterFirstTv.setDebouncedClickListener { setFocusState(it, true) }
        binding.filterFirstTv.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                setFocusState(view, false)
                viewModel?.updateFirstName(binding.filterFirstTv.getText().toString().trim())
            }
        }
        // Touching the container clears focus from the current input
        binding.scrollView.setOnTouchListener { v: View?, event: MotionEvent? ->
            val focusedView = window?.decorView?.findFocus()
            if (focusedView != null) {
                focusedView.clearFocus()
                // Moving focus to the scroll view stops the cleared field from getting focus back.
                binding.scrollView.requestFocus() }
            // Returning false leaves the touch unconsumed, so scrolling still works.
            false
        }
        binding.filterGenderTv.setDebouncedClickListener {
            // Each row from here on opens the same activity, changing only the step. When the user
            // comes back, onStart runs fetchProfile, and the observer redraws the fields if the
            // shared "me" data changes.
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.REGISTER_GENDER, true)
        }
        binding.filterDobTv.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.BIRTHDAY, true)
        }
        binding.filterHeight.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.HEIGHT, true)
        }
        binding.filterEth.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.ETHNICITY, true)
        }
        binding.filterMarry.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.RELATIONSHIP_STATUS, true)
        }
        binding.filterPlan.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.CHILD_PLANS, true)
        }
        binding.filterJob.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.REGISTER_INPUT_JOB, true)
        }
        binding.filterIncome.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.ANNUAL_INCOME, true)
        }
        binding.filterDegree.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.EDUCATION_LEVEL, true)
        }
        binding.filterReli.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.RELIGION, true)
        }
        binding.filterSmo.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.SMOKE, true)
        }
        binding.filterDrink.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.DRINK, true)
        }
        binding.filterEdu.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.UNIVERSITY_NAME, true)
        }
    }

    private fun setFocusState(view: View, focus: Boolean) {
        // Both flags must change together. isFocusableInTouchMode decides whether a touch can
        // focus the view.
        view.isFocusable = focus
        view.isFocusableInTouchMode = focus
        // Only the enabling call requests focus. Disabling depends on focus having already moved
        // elsewhere.
        if (focus) view.requestFocus()
    }

}
