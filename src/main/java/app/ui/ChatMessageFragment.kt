/*
 * Shows a chat-style prompt in which both buttons advance onboarding through the callback's
 * submitStep. A null callback makes the taps do nothing.
 */
package app.ui

import android.os.Bundle
import app.databinding.BaseChatPromptBinding
import base.BaseFragment
import com.zensatia.R

class ChatMessageFragment<T : OnboardingViewModel>(private val callback: T?) :
    BaseFragment<BaseChatPromptBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_message
    }

    override fun initView(savedInstanceState: Bundle?) {
        bindClickListeners()
        setupListeners()
    }

    private fun setupListeners() {
    }

    private fun bindClickListeners() {
        // Declining and skipping currently lead to the same next step.
        binding.btnChatNo.setOnClickListener { callback?.submitStep() }
        binding.btnSkipForNow.setOnClickListener { callback?.submitStep() }
    }

}
