/*
 * Collects the user's email in a shared text-input layout and passes the trimmed text to saveEmail
 * when the button is tapped. The field is filled from the view model's client right away and again
 * on every clientLiveData emission, which replaces anything already typed, and a null email shows
 * as empty. The keyboard is requested 100 ms after setup through a posted callback.
 */
package app.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import app.databinding.InputBinding
import base.BaseFragment
import com.zensatia.R
import ui.AndroidUtils
import ui.SimpleTextWatcher

class EmailFragment<T : OnboardingViewModel?>(
    private val viewModel: T
) : BaseFragment<InputBinding>() {
    override fun getLayoutId(): Int =
        R.layout.fragment_input_name

    override fun initView(bundle: Bundle?) {
        setupInput()
        bindEmail()
    }

    private fun bindEmail() {
        binding.inputField.postDelayed({ focusInput() }, 100)

        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { profile ->
            binding.inputField.setText(profile.email ?: "")
        }

        viewModel?.client?.let { profile ->
            binding.inputField.setText(profile.email ?: "")
        }
    }

    private fun focusInput() {
        AndroidUtils.showKeyboard(binding.inputField)
    }

    private fun setupInput() {
        binding.submitText.setText(getString(R.string.what_s_your_email))
        // The button starts disabled because the field is empty. The watcher below enables it only
        // once the trimmed text is non-empty, so input of just spaces keeps it off.
        binding.clearButton.setEnabled(false)
        binding.inputField.setHint(
            AndroidUtils.getStringRes(
                hostActivity!!,
                R.string.email_address
            )
        )
        binding.inputField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
        binding.inputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.clearButton.setEnabled(s.toString().trim().length > 0)
            }
        })
        binding.clearButton.setOnClickListener {
            // The text is trimmed again here, so the saved value matches what the watcher checked.
            viewModel?.saveEmail(binding.inputField.text.toString().trim())
            AndroidUtils.hideKeyboard(binding.inputField)
        }
    }
}
