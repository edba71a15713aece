/*
 * Collects the user's job title in a shared text-input layout and passes the trimmed text to
 * saveJobTitle when the button is tapped. The field is filled from the view model's client right
 * away and again on every clientLiveData emission, which replaces typed text, and a null job_title
 * shows as empty. The keyboard is requested 100 ms after setup.
 */
package app.ui

import android.os.Bundle
import android.text.Editable
import app.databinding.InputBinding
import base.BaseFragment
import com.zensatia.R
import ui.AndroidUtils
import ui.SimpleTextWatcher

class JobTitleFragment<T : OnboardingViewModel?>(
    private val viewModel: T
) : BaseFragment<InputBinding>() {
    override fun getLayoutId(): Int =
        R.layout.fragment_input_name

    override fun initView(bundle: Bundle?) {
        setupJobTitleInput()
        bindJobTitle()
    }

    private fun bindJobTitle() {
        binding.inputField.postDelayed({ focusInput() }, 100)

        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            binding.inputField.setText(client.job_title ?: "")
        }

        viewModel?.client?.let { client ->
            binding.inputField.setText(client.job_title ?: "")
        }
    }

    private fun focusInput() {
        AndroidUtils.showKeyboard(binding.inputField)
    }

    private fun setupJobTitleInput() {
        binding.submitText.setText(getString(R.string.what_s_your_job_title))
        binding.clearButton.setEnabled(false)
        binding.inputField.setHint(
            AndroidUtils.getStringRes(
                hostActivity!!,
                R.string.enter_job_title
            )
        )
        binding.inputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Whitespace-only input counts as empty, so the button stays disabled for "  " and
                // is enabled for " dev ".
                binding.clearButton.setEnabled(s.toString().trim().length > 0)
            }
        })
        binding.clearButton.setOnClickListener {
            // The saved value is the same trimmed text that enabled the button.
            viewModel?.saveJobTitle(binding.inputField.text.toString().trim())
            AndroidUtils.hideKeyboard(binding.inputField)
        }
    }
}
