/*
 * Collects the client's university name as free text and sends it to the view model. The field is
 * filled from the current and the observed client data. The clear button, enabled only while the
 * trimmed text is non-blank, submits the trimmed text through updateUniversityName.
 */
package app.onboarding

import android.os.Bundle
import android.text.Editable
import app.databinding.InputBinding
import base.BaseFragment
import com.zensatia.R
import ui.AndroidUtils
import ui.SimpleTextWatcher

class UniversityFragment(private val viewModel: ProfilePhotoViewModel?) : BaseFragment<InputBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        setupInput()
        observeUniversity()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_input_name
    }

    private fun observeUniversity() {
        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            binding.inputField.setText(client.university_name ?: "")
        }
        // A null university name shows an empty field, so the hint appears and the button stays
        // disabled.
        viewModel?.client?.let {
            binding.inputField.setText(it.university_name ?: "")
        }
    }

    private fun setupInput() = with(binding) {
        submitText.text = getString(R.string.what_your_university)

        clearButton.isEnabled = false
        inputField.hint = AndroidUtils.getStringRes(hostActivity!!, R.string.enter_university_name)
        inputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                clearButton.isEnabled = s.toString().trim().length > 0
            }
        })

        clearButton.setOnClickListener {
            viewModel?.updateUniversityName(inputField.text.toString().trim())
        }
    }
}
