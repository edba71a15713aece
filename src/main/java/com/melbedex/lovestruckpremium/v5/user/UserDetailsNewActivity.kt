/*
 * Shows another user's profile card. onCreate wires the start-message button first, then gets a
 * ProfileViewModel, observes its profileLiveData and asks it to load from the launching intent.
 * Each profile emission shows the "no longer available" label unless isCan_view is true, and binds
 * the client and match chat total into the card.
 */
package com.melbedex.lovestruckpremium.v5.user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.BaseTabBarBinding
import app.profile.ProfileCardBinder
import app.profile.ProfileViewModel
import base.BaseActivity
import com.zensatia.R
import ui.setDebouncedClickListener

class UserDetailsNewActivity : BaseActivity<BaseTabBarBinding>() {

    private var viewModel: ProfileViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStartMessageButton()
        loadProfile()
    }

    private fun setupStartMessageButton() {
        val btn = binding.llRecommendMatchInfo.ivStartMessage
        btn.setDebouncedClickListener {
            // viewModel is read at click time, so a click works even though the button is wired
            // before loadProfile assigns it.
            viewModel?.startChat(this@UserDetailsNewActivity)
            finish()
        }
    }

    private fun loadProfile() {
        viewModel = ViewModelProvider(this@UserDetailsNewActivity).get(ProfileViewModel::class.java)
        viewModel?.profileLiveData?.observe(this@UserDetailsNewActivity) {
            binding.llRecommendMatchInfo.tvNoLongerAvailable.setVisibility(if (it.isCan_view()) View.GONE else View.VISIBLE)
            ProfileCardBinder.bindClient(binding.llRecommendMatchInfo, it.client,
                it.match.chat_total)
        }
        // Loading is requested after the observer is registered, so the observer receives the
        // first loaded profile.
        viewModel?.loadFromIntent(intent)
    }
}
