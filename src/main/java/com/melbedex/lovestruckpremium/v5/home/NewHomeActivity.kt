/*
 * The home screen, with three tabs whose fragments are created on first use and afterwards hidden
 * or shown rather than replaced. The companion starts it with extras saying whether onboarding is
 * finished. onCreate reads them and, when onboarding is unfinished and browsing is not forced,
 * hands over to FlowFreeActivity and finishes. startSignedIn refreshes the member through
 * UserViewModel and sets those extras from the returned onboarding stage. showTab keeps currentTab
 * and the selected state of the three tab buttons in step.
 */
package com.melbedex.lovestruckpremium.v5.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.chatlist.ChatListFragment
import app.databinding.MainTabBinding
import app.matches.NewMatchFragment
import app.onboarding2.OnboardingSteps
import base.BaseActivity
import com.melbedex.lovestruckpremium.v5.onboarding.FlowFreeActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import me.MeFragment

/**
 * The signed-in home: the matches, chat and My tabs, one fragment each, shown one at a time in
 * llFragmentView.
 */
class NewHomeActivity : BaseActivity<MainTabBinding>() {

    /**
     * A named companion, so Java code calls these functions through NewHomeActivity.launcher.
     */
    companion object launcher {
        const val EXTRA_ONBOARDING_COMPLETE = "onboarding_complete"
        const val EXTRA_FROM_LANDING = "fromLanding"
        const val EXTRA_ONBOARDING_STEP_COMPLETED = "onboarding_step_completed"
        const val EXTRA_FORCE_BROWSE_MODE = "force_browse_mode"

        /**
         * The defaults open the home directly: onboarding counted complete, not from landing, step
         * 0 and browsing not forced.
         */
        fun start(
            activity: Activity,
            onboarding_complete: Boolean = true,
            fromLanding: Boolean = false,
            onboarding_step_completed: Int = 0,
            force_browse_mode: Boolean = false
        ) {
            val intent = Intent(activity, NewHomeActivity::class.java)
            intent.putExtra(EXTRA_ONBOARDING_COMPLETE, onboarding_complete)
            intent.putExtra(EXTRA_FROM_LANDING, fromLanding)
            intent.putExtra(EXTRA_ONBOARDING_STEP_COMPLETED, onboarding_step_completed)
            intent.putExtra(EXTRA_FORCE_BROWSE_MODE, force_browse_mode)
            activity.startActivity(intent)
        }

        /**
         * Opens the home for the member just signed in, at the onboarding stage the server gives,
         * and finishes the activity.
         */
        fun startSignedIn(activity: Activity) {
            // start and finish run only inside the callback, so nothing happens until refreshMe
            // calls back.
            UserViewModel.getInstance().refreshMe { _, client ->
                val stage = client?.onboarding_step_completed ?: 0
                // A null Client is sent on as complete. Otherwise onboarding counts as incomplete
                // exactly when OnboardingSteps calls the stage a registration step, and onCreate
                // then reroutes to FlowFreeActivity.
                start(activity, client == null || !OnboardingSteps.isRegistrationStep(stage), onboarding_step_completed = stage)
                activity.finish()
            }
        }
    }

    /**
     * One slot per tab: a slot is filled the first time its tab is shown and kept afterwards.
     */
    private val tabs = arrayOfNulls<Fragment>(3)
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped by the equality check.
     */
    var currentTab = -1
        private set

    override fun getLayoutId(): Int = R.layout.activity_home_new

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A member whose onboarding is not complete goes on with it, unless sent here to browse.
        if (!intent.getBooleanExtra(EXTRA_ONBOARDING_COMPLETE, true) && !intent.getBooleanExtra(EXTRA_FORCE_BROWSE_MODE, false)) {
            // The stored stage goes through OnboardingSteps to choose where the flow resumes. It
            // is 0 when the extra is absent.
            FlowFreeActivity.start(this, OnboardingSteps.fromStage(intent.getIntExtra(EXTRA_ONBOARDING_STEP_COMPLETED, 0)))
            finish()
            // Returning skips the tab setup below for an activity that is already finishing.
            return
        }
        binding.clHome.setOnClickListener { showTab(0) }
        binding.clChat.setOnClickListener { showTab(1) }
        binding.clMy.setOnClickListener { showTab(2) }
        showTab(0)
    }

    /**
     * Adds the tab's fragment the first time and hides the others, so each keeps its state.
     */
    fun showTab(index: Int) {
        // Reselecting the current tab does nothing, so its fragment is neither re-added nor shown
        // again.
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        // Every other created fragment is hidden in the same transaction, leaving only the chosen
        // one visible.
        tabs.forEachIndexed { i, fragment -> if (i != index && fragment != null) transaction.hide(fragment) }
        val fragment = tabs[index]
        if (fragment == null) {
            // Any index other than 0 or 1 gives MeFragment. An index outside 0..2 has already
            // failed at tabs[index] above.
            val created = when (index) {
                0 -> NewMatchFragment()
                1 -> ChatListFragment()
                else -> MeFragment()
            }
            tabs[index] = created
            transaction.add(R.id.llFragmentView, created)
        } else {
            transaction.show(fragment)
        }
        // commitNow applies the transaction at once, so the fragments are attached before the
        // button states and currentTab change.
        transaction.commitNow()
        // Exactly one of the three buttons ends up selected.
        binding.clHome.isSelected = index == 0
        binding.clChat.isSelected = index == 1
        binding.clMy.isSelected = index == 2
        currentTab = index
    }
}
