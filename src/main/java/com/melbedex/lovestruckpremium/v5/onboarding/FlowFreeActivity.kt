/*
 * Runs the onboarding questions one fragment at a time, driven by OnboardingViewModel LiveData.
 * onCreate wires the toolbar's back button to onBackStep, then observeViewModel subscribes to next
 * and back steps, which showFragment turns into a swap to the next fragment with a slide animation
 * and a toolbar/progress update. A last-step emission routes to FlowPaidActivity or
 * NewHomeActivity by membership level and finishes this screen. The view model's client is fed
 * from the UserViewModel singleton, either from its cached client or from a fetch.
 */
package com.melbedex.lovestruckpremium.v5.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import app.databinding.BaseTitledProgressBinding
import app.onboarding.BirthdayFragment
import app.onboarding2.OnboardingStep
import app.ui.AgeFragment
import app.ui.AgeRangeFragment
import app.ui.EmailFragment
import app.ui.GenderFragment
import app.ui.JobTitleFragment
import app.ui.OnboardingViewModel
import app.ui.RegisterNameFragment
import app.ui.RelationshipFragment
import app.ui.WelcomeFragment
import base.BaseActivity
import base.BaseFragment
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity
import com.melbedex.lovestruckpremium.v5.onboarding.flowPaid.FlowPaidActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import membership.MembershipLevel

class FlowFreeActivity : BaseActivity<BaseTitledProgressBinding>() {

    companion object {

        /**
         * Starts the activity for a result with request code 1. The isEdit and step extras go into
         * the intent that observeViewModel later passes to viewModel.init.
         */
        @Suppress("SameParameterValue")
        fun start(activity: Activity, step: OnboardingStep = OnboardingStep.REGISTER_INPUT_NAME, isEdit: Boolean = false) {
            val intent = Intent(activity, FlowFreeActivity::class.java)
            intent.putExtra("isEdit", isEdit)
            intent.putExtra("step", step)
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * The fragment that is currently added. It is null until the first showFragment call, which
     * uses it to decide on the animation and on removing the old fragment.
     */
    private var currentFragment: BaseFragment<*>? = null
    private var viewModel: OnboardingViewModel? = null

    private fun observeViewModel() {
        // The provider is scoped to this activity, so the same OnboardingViewModel instance is
        // shared with every step fragment built in showFragment.
        val onboardingViewModel = ViewModelProvider(this).get(OnboardingViewModel::class.java)
        viewModel = onboardingViewModel
        bindViewModels(onboardingViewModel)

        viewModel?.nextStepLiveData?.observe(this) {
            showFragment(it, false)
        }

        viewModel?.backStepLiveData?.observe(this) {
            showFragment(it, true)
        }

        // A membership_level_id above MembershipLevel.ONE.id goes to FlowPaidActivity, while a
        // null or lower level goes home. finish runs for any emitted value, including false.
        viewModel?.lastStepLiveData?.observe(this) {
            if (it) {
                val profileClient = viewModel?.client
                val membership = profileClient?.membership_level_id
                if (membership != null && membership > MembershipLevel.ONE.id) {
                    FlowPaidActivity.start(this)
                } else {
                    NewHomeActivity.start(this)
                }
            }
            finish()
        }

        // init gets the launch intent before the client sync and loadAttributes below.
        viewModel?.init(intent, true)

        // Keep the view model's client in sync with the fetched profile
        UserViewModel.getInstance().getMeLiveData().observe(this) {
            val newClient = it?.client
            if (newClient != null) {
                viewModel?.setClient(newClient)
            }
        }
        // A cached client is used at once. Otherwise a fetch is requested, and any client later
        // emitted by getMeLiveData reaches setClient through the observer registered above.
        UserViewModel.getInstance().client?.let {
            viewModel?.setClient(it)
        } ?: run {
            UserViewModel.getInstance().fetchMeOnce()
        }

        // In edit mode the title changes to the profile label, and updateProgress hides the
        // progress bar.
        if (viewModel?.isEditMode == true) {
            binding.tabBar.setTabTitleText(getString(R.string.me_profile))
        }

        viewModel?.loadAttributes()
    }

    private fun showFragment(step: OnboardingStep, isBack: Boolean) {
        // Each step gets a new fragment bound to the shared viewModel. The welcome step hides both
        // the progress bar and the tab bar, the name step passes 0 as the back icon, and the later
        // steps use svg_back_red. Any step not listed returns without changing the screen.
        val fragment = when (step) {
            OnboardingStep.WELCOME_TO_MATCHMAKING -> {
                val frag = WelcomeFragment(viewModel)
                updateProgress(step, false, 0, false)
                frag
            }
            OnboardingStep.REGISTER_INPUT_NAME -> {
                val frag = RegisterNameFragment(viewModel)
                updateProgress(step, true, 0, true)
                frag
            }
            OnboardingStep.REGISTER_INPUT_JOB -> {
                val frag = JobTitleFragment(viewModel)
                updateProgress(step, true, R.drawable.svg_back_red, true)
                frag
            }
            OnboardingStep.REGISTER_GENDER -> {
                val frag = GenderFragment(viewModel)
                updateProgress(step, true, R.drawable.svg_back_red, true)
                frag
            }
            OnboardingStep.BIRTHDAY -> {
                val frag = BirthdayFragment(viewModel)
                updateProgress(step, true, R.drawable.svg_back_red, true)
                frag
            }
            OnboardingStep.REGISTER_INPUT_EMAIL -> {
                val frag = EmailFragment(viewModel)
                updateProgress(step, true, R.drawable.svg_back_red, true)
                frag
            }
            OnboardingStep.REGISTER_AGE -> {
                val frag = AgeFragment(viewModel)
                updateProgress(step, true, R.drawable.svg_back_red, true)
                frag
            }
            OnboardingStep.REGISTER_INPUT_AGE -> {
                val frag = AgeRangeFragment(viewModel)
                updateProgress(step, true, R.drawable.svg_back_red, true)
                frag
            }
            OnboardingStep.REGISTER_LOOKING_RELATIONSHIP -> {
                val frag = RelationshipFragment(viewModel)
                updateProgress(step, true, R.drawable.svg_back_red, true)
                frag
            }
            else -> return
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            // The enter animation depends on direction: left_in when going back and right_in when
            // going forward, with no exit animation.
            fragmentTransaction.setCustomAnimations(if (isBack) R.anim.left_in else R.anim.right_in, 0)
        }
        fragmentTransaction.add(R.id.llFragmentView, fragment)
        // Only when a fragment is already shown does it get onStopView and a slide animation. The
        // first fragment appears without one.
        currentFragment?.let { currentFragment ->
            currentFragment.onStopView()
            fragmentTransaction.remove(currentFragment)
        }
        // The reference is updated before commit, and commit only schedules the transaction, so a
        // following showFragment call removes this fragment.
        currentFragment = fragment
        fragmentTransaction.show(fragment).commit()
    }

    private fun setupToolbar() {
        applyStatusBarPadding()
        binding.tabBar.setLeftClickListener { viewModel?.onBackStep() }
    }

    /**
     * The denominator in updateProgress. The shown code never reassigns it, so progress is
     * measured against the stage of WELCOME_TO_MATCHMAKING.
     */
    private var currentStep: OnboardingStep = OnboardingStep.WELCOME_TO_MATCHMAKING

    /**
     * @param show is show progress
     * @param isShowBack is show back button in tab bar
     */
    private fun updateProgress(step: OnboardingStep, show: Boolean, @DrawableRes backResId: Int, isShowBack: Boolean) {
        if (show) {
            // Progress is shown only when a view model exists and edit mode is off; a null view
            // model hides it.
            if (viewModel != null && viewModel?.isEditMode == false) {
                binding.progress.visibility = View.VISIBLE
                // The division is done in floating point, so for example a stage of 3 over a stage
                // of 10 gives 30. A zero denominator gives Infinity, which toInt turns into
                // Int.MAX_VALUE.
                val progress = (step.stage.toFloat() / currentStep.stage * 100).toInt()
                binding.progress.progress = progress
            } else {
                binding.progress.visibility = View.GONE
            }
        } else {
            binding.progress.visibility = View.GONE
        }

        // The back icon is set on every call, even when the tab bar is then hidden.
        binding.tabBar.setLeftButton(backResId, null)
        binding.tabBar.visibility = if (isShowBack) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_onboarding_flow_free
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar listener reads viewModel only when clicked, so it works even though
        // observeViewModel assigns viewModel afterwards.
        setupToolbar()
        observeViewModel()
    }
}
