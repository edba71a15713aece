/*
 * Onboarding step that asks for the member's first name. initView sets the prompt, hint and word
 * capitalisation, and leaves clearButton disabled until the trimmed text is non-empty. It then
 * fills the field from the view model. Tapping clearButton saves the trimmed name through
 * saveFirstName and hides the keyboard.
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

class RegisterNameFragment<T : OnboardingViewModel?>(
    private val viewModel: T
) : BaseFragment<InputBinding>() {
    override fun getLayoutId(): Int =
        R.layout.fragment_input_name

    override fun initView(bundle: Bundle?) {
        setupNameInput()
        bindName()
    }

    private fun bindName() {
        // The keyboard is shown 100 ms after setup rather than at once.
        binding.inputField.postDelayed({ focusInput() }, 100)

        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            binding.inputField.setText(client.first_name ?: "")
        }

        // The client already held fills the field at once. The observer above overwrites the field
        // each time clientLiveData emits. A null first_name gives an empty field.
        viewModel?.client?.let { client ->
            binding.inputField.setText(client.first_name ?: "")
        }
    }

    private fun focusInput() {
        AndroidUtils.showKeyboard(binding.inputField)
    }

    private fun setupNameInput() {
        binding.submitText.setText(getString(R.string.name_q))
        binding.clearButton.setEnabled(false)
        binding.inputField.setHint(
            AndroidUtils.getStringRes(
                hostActivity!!,
                R.string.name_hint
            )
        )
        binding.inputField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        binding.inputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Text made only of spaces keeps the button disabled, which matches the trim
                // applied when the name is saved.
                binding.clearButton.setEnabled(s.toString().trim().length > 0)
            }
        })
        binding.clearButton.setOnClickListener {
            viewModel?.saveFirstName(binding.inputField.text.toString().trim())
            AndroidUtils.hideKeyboard(binding.inputField)
        }
    }
}
