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
import app.ui.GenderUtils
import viewmodel.ProfileEditViewModel

class ProfileEditNewActivity : BaseActivity<BaseProfileFilterBinding>() {

    private var viewModel: ProfileEditViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.act_editprofile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFilters()
        observeClient()
    }

    override fun onStart() {
        super.onStart()
        // Running this on every start refreshes the fields after returning from FlowPaidActivity.
        fetchProfile()
    }

    private fun observeClient() {
        // Scoped to this activity, so the same view model survives configuration changes.
        val model = ViewModelProvider(this)[ProfileEditViewModel::class.java]
        viewModel = model
        bindViewModels(model)
        // Observing with this activity as owner stops updates once it is destroyed. A fetch
        // started by fetchProfile reaches the fields through this observer.
        UserViewModel.impl.getMeLiveData().observe(this) { meEntry: ClientMe? ->
            val client = meEntry?.client ?: return@observe
            fillProfile(client)
        }
    }

    // Use the cached client if the view model has one, otherwise request it again
    private fun fetchProfile() {
        viewModel?.getClient()?.let { cached ->
            fillProfile(cached)
        } ?: UserViewModel.impl.fetchMeOnce()
    }

    private fun fillProfile(client: Client) {
        // Null values show as empty text rather than "null".
        binding.c0.setText(client.self_intro ?: "")
        binding.K.setText(client.first_name ?: "")
        binding.P.text = GenderUtils.localizeGender(this, client.gender)
        setDob(client.dob)

        binding.T.text = client.horoscope ?: ""
        // A height of 0 or less leaves the previous text in place. 170 shows as "170 CM".
        if (client.height > 0) {
            binding.R.text = "${client.height} CM"
        }
        binding.I.text = client.ethnicity ?: ""
        binding.e0.text = client.nationality ?: ""
        binding.b0.text = client.relationship_status ?: ""
        binding.y.text = client.child_status ?: ""
        binding.g0.text = client.child_plans ?: ""
        binding.X.text = client.job_title ?: ""
        binding.V.text = client.annual_income ?: ""
        binding.G.text = client.university_name ?: ""
        binding.A.text = client.education_level ?: ""
        binding.i0.text = client.religion ?: ""
        binding.k0.text = client.smoking_status ?: ""
        binding.E.text = client.drinking_status ?: ""
    }

    private fun setDob(dob: String?) {
        binding.C.text = dob ?: ""
    }

    private fun setupFilters() {
        binding.c0.setDebouncedClickListener { setFocusState(it, true) }
        // After the first click, focus loss makes the field non-focusable again, so the next edit
        // needs another click.
        binding.c0.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                setFocusState(view, false)
                // Text is saved only when focus leaves the field, trimmed of surrounding
                // whitespace.
                viewModel?.updateSelfIntro(binding.c0.getText().toString().trim())
            }
        }
        binding.K.setDebouncedClickListener { setFocusState(it, true) }
        binding.K.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                setFocusState(view, false)
                viewModel?.updateFirstName(binding.K.getText().toString().trim())
            }
        }
        // Touching the container clears focus from the current input
        binding.m0.setOnTouchListener { v: View?, event: MotionEvent? ->
            val focusedView = window?.decorView?.findFocus()
            if (focusedView != null) {
                focusedView.clearFocus()
                // Moving focus to the container makes c0 or K lose focus, which runs their focus
                // listeners and saves the typed text.
                binding.m0.requestFocus() }
            // Returning false lets the touch continue to m0's normal handling instead of consuming
            // it.
            false
        }
        binding.P.setDebouncedClickListener {
            // Each click target opens FlowPaidActivity at a single onboarding step, always passing
            // true.
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.REGISTER_GENDER, true)
        }
        binding.C.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.BIRTHDAY, true)
        }
        binding.Q.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.HEIGHT, true)
        }
        binding.H.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.ETHNICITY, true)
        }
        binding.a0.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.RELATIONSHIP_STATUS, true)
        }
        binding.f0.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.CHILD_PLANS, true)
        }
        binding.W.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.REGISTER_INPUT_JOB, true)
        }
        binding.U.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.ANNUAL_INCOME, true)
        }
        binding.z.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.EDUCATION_LEVEL, true)
        }
        binding.h0.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.RELIGION, true)
        }
        binding.j0.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.SMOKE, true)
        }
        binding.D.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.DRINK, true)
        }
        binding.F.setDebouncedClickListener {
            FlowPaidActivity.start(this@ProfileEditNewActivity,
                OnboardingStep.UNIVERSITY_NAME, true)
        }
    }

    private fun setFocusState(view: View, focus: Boolean) {
        // Both flags must change together, or a touch could still focus the view.
        view.isFocusable = focus
        view.isFocusableInTouchMode = focus
        if (focus) view.requestFocus()
    }

}
