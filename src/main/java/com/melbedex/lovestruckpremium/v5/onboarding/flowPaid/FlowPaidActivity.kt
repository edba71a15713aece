/*
 * Runs a multi-screen profile flow in which each OnboardingStep is shown as its own fragment, and
 * every fragment shares one activity-scoped ProfilePhotoViewModel. The view model decides
 * navigation and emits the target step on its next and back LiveData. showStep turns that step
 * into a fresh fragment plus a header layout, then swaps it in with a slide animation. When
 * lastStepLiveData fires, the activity may open the home screen and then closes itself. The client
 * record from UserViewModel is pushed into the view model, either from its cached value or after a
 * one-time fetch.
 */
package com.melbedex.lovestruckpremium.v5.onboarding.flowPaid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.BaseTitledProgressBinding
import app.onboarding.AboutYourselfFragment
import app.onboarding.AnnualIncomeFragment
import app.onboarding.BasicsIntroFragment
import app.onboarding.BirthdayFragment
import app.onboarding.ChildPlansFragment
import app.onboarding.ChildStatusFragment
import app.onboarding.CompleteProfileFragment
import app.onboarding.DiscoverEffortlessFragment
import app.onboarding.DrinkingFragment
import app.onboarding.EducationLevelFragment
import app.onboarding.EthnicityFragment
import app.onboarding.ExerciseFragment
import app.onboarding.FirstPhotoFragment
import app.onboarding.FreeTimeFragment
import app.onboarding.HeightFragment
import app.onboarding.IdPhotoFragment
import app.onboarding.LooksImportanceFragment
import app.onboarding.LooksImportanceFragment2
import app.onboarding.MorningPersonFragment
import app.onboarding.ProfilePhotoViewModel
import app.onboarding.PreferencesIntroFragment
import app.onboarding.RelationshipStatusFragment
import app.onboarding.ReligionFragment
import app.onboarding.SmokingFragment
import app.onboarding.UniversityFragment
import app.onboarding2.OnboardingStep
import app.ui.AgeFragment
import app.ui.AgeRangeFragment
import app.ui.ChatMessageFragment
import app.ui.EmailFragment
import app.ui.GenderFragment
import app.ui.JobTitleFragment
import app.ui.RegisterNameFragment
import app.ui.RelationshipFragment
import base.BaseActivity
import base.BaseFragment
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R

class FlowPaidActivity : BaseActivity<BaseTitledProgressBinding>() {

    /**
     * The fragment now on screen. It is null until the first step is shown, and showStep uses that
     * null to skip the enter animation for the first fragment.
     */
    private var currentFragment: BaseFragment<*>? = null
    /**
     * Assigned in observeViewModel during onCreate. Before that it is null, so every use goes
     * through safe calls.
     */
    private var viewModel: ProfilePhotoViewModel? = null
    /**
     * Never reassigned in this class. It only serves as the fixed denominator for the progress
     * percentage in updateHeader.
     */
    private var step: OnboardingStep = OnboardingStep.REGISTER_NOTICE_SETTING
    /**
     * The layout must contain the llFragmentView container that showStep adds fragments into.
     */
    override fun getLayoutId() = R.layout.activity_onboarding_flow_free

    /**
     * A hardware back press closes the whole flow instead of stepping back. Only the toolbar's
     * left button calls onBackStep.
     */
    override fun shouldInterceptBack(): Boolean {
        this.finish()
        return true
    }

    /**
     * Results from screens started during the flow are passed to the shared view model, which owns
     * their handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel?.handleActivityResult(requestCode, resultCode, data)
    }

    private fun observeViewModel() {
        // Scoping to this activity makes this the same instance that showStep hands to every step
        // fragment.
        viewModel = ViewModelProvider(this).get(ProfilePhotoViewModel::class.java)
        bindViewModels(viewModel!!)
        // Forward and backward navigation both go through showStep. The flag only picks the slide
        // direction.
        viewModel?.nextStepLiveData?.observe(this) { showStep(it, false) }
        viewModel?.backStepLiveData?.observe(this) { showStep(it, true) }
        // The activity finishes whether the value is true or false. Only true opens the home
        // screen first.
        viewModel?.lastStepLiveData?.observe(this) {
            if (it) {
                NewHomeActivity.launcher.start(this@FlowPaidActivity)
            }
            finish()
        }
        // Receives the launching intent, which start fills with the isEdit flag and, when given, a
        // step.
        viewModel?.init(intent, false)
        // Any later update of the current user pushes its client into the view model. A null user
        // or a null client is ignored.
        UserViewModel.getInstance().getMeLiveData().observe(this) {
            val client = it?.client ?: return@observe
            viewModel?.setClient(client)
        }
        // A cached client is used at once. Otherwise a fetch is requested, and its result arrives
        // through the observer registered above.
        val client = UserViewModel.getInstance().client
        if (client != null) {
            viewModel?.setClient(client)
        } else {
            UserViewModel.getInstance().fetchMeOnce()
        }
        // Comparing to true keeps the default title when the view model is null or not in edit
        // mode.
        if (viewModel?.isEditMode == true) {
            binding.tabBar.setTabTitleText(getString(R.string.me_profile))
        }
        viewModel?.loadAttributes()
    }

    /**
     * Builds a new fragment on every call, even when returning to an earlier step. The header is
     * updated inside each branch, before the transaction runs.
     */
    private fun showStep(target: OnboardingStep, isBack: Boolean) {
        val fragment = when (target) {
            // The first registration screen shows progress but passes 0 as the back icon, unlike
            // the registration steps after it.
            OnboardingStep.REGISTER_INPUT_NAME -> RegisterNameFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = 0, showTitle = true) }
            OnboardingStep.REGISTER_INPUT_JOB -> JobTitleFragment(viewModel)
                .also { updateHeader(target, true,  backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.REGISTER_GENDER -> GenderFragment(viewModel)
                .also { updateHeader(target, true,  backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.REGISTER_AGE -> AgeFragment(viewModel)
                .also { updateHeader(target, true,  backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.REGISTER_INPUT_AGE -> AgeRangeFragment(viewModel)
                .also { updateHeader(target, true,  backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.REGISTER_LOOKING_RELATIONSHIP -> RelationshipFragment(viewModel)
                .also { updateHeader(target, true,  backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.REGISTER_INPUT_EMAIL -> EmailFragment(viewModel)
                .also { updateHeader(target, true,  backIconRes = R.drawable.svg_back_red, showTitle = true) }
            // Hides the progress bar and the whole toolbar.
            OnboardingStep.COMPLETE_PROFILE -> CompleteProfileFragment(viewModel)
                .also { updateHeader(target, false, backIconRes = 0, showTitle = false) }

            OnboardingStep.BIRTHDAY -> BirthdayFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.EDUCATION_LEVEL -> EducationLevelFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.UNIVERSITY_NAME -> UniversityFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.ANNUAL_INCOME -> AnnualIncomeFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.CHILD_PLANS -> ChildPlansFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.CHILD_STATUS -> ChildStatusFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.LOOKS_IMPORTANCE -> LooksImportanceFragment2(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.INCOME_IMPORTANCE -> LooksImportanceFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.HEIGHT -> HeightFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.ETHNICITY -> EthnicityFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.RELIGION -> ReligionFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.FREE_TIME -> FreeTimeFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.EXERCISE -> ExerciseFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.MORNING_PERSON -> MorningPersonFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.SMOKE -> SmokingFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.DRINK -> DrinkingFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.ABOUT_YOURSELF -> AboutYourselfFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.FIRST_PHOTO -> FirstPhotoFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }

            OnboardingStep.RELATIONSHIP_STATUS -> RelationshipStatusFragment(viewModel)
                .also { updateHeader(target, true, backIconRes = R.drawable.svg_back_red, showTitle = true) }
            OnboardingStep.VERIFY_PHOTO_ID -> IdPhotoFragment(viewModel)
                .also { updateHeader(target, false, backIconRes = 0, showTitle = false) }
            // Reuses the ID photo screen with its second argument set to true for the
            // failed-verification case.
            OnboardingStep.VERIFY_PHOTO_ID_FAIL -> IdPhotoFragment(viewModel, true)
                .also { updateHeader(target, false, backIconRes = 0, showTitle = false) }

            // The flow's default step. Its position is also the progress denominator.
            OnboardingStep.REGISTER_NOTICE_SETTING -> ChatMessageFragment(viewModel)
                .also { updateHeader(target, false, backIconRes = 0, showTitle = false) }

            OnboardingStep.BASICS_INTRO -> BasicsIntroFragment(viewModel)
                .also { updateHeader(target, false, backIconRes = 0, showTitle = false) }
            OnboardingStep.PREFERENCES_INTRO -> PreferencesIntroFragment(viewModel)
                .also { updateHeader(target, false, backIconRes = 0, showTitle = false) }
            OnboardingStep.DISCOVER_EFFORTLESS -> DiscoverEffortlessFragment(viewModel)
                .also { updateHeader(target, false, backIconRes = 0, showTitle = false) }


            else -> return
        }

        val transaction = supportFragmentManager.beginTransaction()
        // The animation applies only to the incoming fragment, and only when a previous fragment
        // exists.
        if (currentFragment != null) {
            transaction.setCustomAnimations(if (isBack) R.anim.left_in else R.anim.right_in, 0)
        }
        // The new fragment is added and the old one removed in one transaction. onStopView runs on
        // the outgoing fragment before it is removed.
        transaction.add(R.id.llFragmentView, fragment)
        currentFragment?.let {
            it.onStopView()
            transaction.remove(it)
        }
        // Updated before commit, so the next call treats this fragment as the one to remove.
        currentFragment = fragment
        transaction.show(fragment).commit()
    }

    private fun setupToolbar() {
        applyStatusBarPadding()
        // Moving back is left to the view model, which answers through backStepLiveData.
        binding.tabBar.setLeftClickListener { viewModel?.onBackStep() }
    }

    private fun updateHeader(target: OnboardingStep, showProgress: Boolean, backIconRes: Int, showTitle: Boolean) {
        // Progress shows only when asked for and the view model reports isEditMode false. A null
        // view model makes the comparison fail, so the bar is hidden.
        if (showProgress && viewModel?.isEditMode == false) {
            binding.progress.visibility = View.VISIBLE
            // Progress is measured relative to the position of the notice-setting step
            val progress = (target.position / step.position.toFloat() * 100).toInt()
            binding.progress.progress = progress
        } else {
            binding.progress.visibility = View.GONE
        }
        // The back icon and toolbar visibility are reset on every step, so nothing carries over
        // from the previous screen.
        binding.tabBar.setLeftButton(backIconRes, null)
        binding.tabBar.visibility = if (showTitle) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar is set up before the view model exists. Its click listener reads viewModel
        // only when clicked, so it works once observeViewModel has run.
        setupToolbar()
        observeViewModel()
    }

    companion object {
        /**
         * The step defaults to COMPLETE_PROFILE. Passing null leaves out the step extra, and the
         * enum is stored as a Serializable. The activity is started for result with request code
         * 1, and a null activity starts nothing.
         */
        fun start(activity: Activity?, step: OnboardingStep? = OnboardingStep.COMPLETE_PROFILE, isEdit: Boolean = false) {
            val intent = Intent(activity, FlowPaidActivity::class.java)
            intent.putExtra("isEdit", isEdit)
            if (step != null) intent.putExtra("step", step)
            activity?.startActivityForResult(intent, 1)
        }
    }
}
