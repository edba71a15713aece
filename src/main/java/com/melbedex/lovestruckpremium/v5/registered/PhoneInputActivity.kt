/*
 * The phone sign-in screen, driven by LiveData from PhoneLoginViewModel. The chosen country fills
 * in the dial code and flag and reruns validation, which enables or disables Next. Next asks the
 * view model to check the number. If the account exists, a code is sent, and a successful send
 * swaps the whole content view to the code layout. A full code is verified, a failed check clears
 * the entry, and any login state change hands off to NewHomeActivity.startSignedIn.
 */
package com.melbedex.lovestruckpremium.v5.registered

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.common.ImageLookup
import app.databinding.CodeInputBinding
import app.databinding.PhoneInputBinding
import app.ui.toast.ToastHelper
import auth.PhoneLoginViewModel
import base.BaseActivity
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity
import com.melbedex.lovestruckpremium.v5.registered.country.CountryListActivity
import com.zensatia.R
import ui.SimpleTextWatcher

/**
 * Phone sign-in: the number with its country code first; then, once the code is sent, the
 * four-digit SMS code on activity_login_code_input.
 */
class PhoneInputActivity : BaseActivity<PhoneInputBinding>() {

    companion object {
        const val REQUEST_COUNTRY = 1001
        /**
         * The code watcher and the Next button on the code screen both check against this length
         * before verifying.
         */
        const val CODE_LENGTH = 4
    }

    private lateinit var viewModel: PhoneLoginViewModel
    /**
     * Null until showCodeInput swaps layouts. The verifyError observer therefore reaches it
     * through safe calls.
     */
    private var codeBinding: CodeInputBinding? = null
    /**
     * Null until the country LiveData first emits. Until then countryCode() falls back to an empty
     * string.
     */
    private var country: ImageLookup.IconItem? = null

    override fun getLayoutId(): Int = R.layout.activity_login_phone_input

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity through ViewModelProvider, so it outlives configuration changes
        // of the activity.
        viewModel = ViewModelProvider(this)[PhoneLoginViewModel::class.java]
        bindViewModels(viewModel)
        viewModel.country.observe(this) {
            country = it
            // Shows the dial code with a leading plus: a key of 61 shows as +61.
            binding.tvCityCode.text = "+${it.key}"
            binding.ivFlag.setImageResource(ImageLookup.getIconResource(this, it))
            // Revalidates because changing the country can make the same number valid or invalid.
            validate()
        }
        viewModel.phoneValid.observe(this) { binding.btnNext.isEnabled = it }
        // A code is sent only for an existing account. A false value does nothing here.
        viewModel.accountExists.observe(this) { if (it) viewModel.sendVerificationCode(countryCode(), phone()) }
        viewModel.sendCodeResult.observe(this) { if (it) showCodeInput() }
        viewModel.temporarilyLocked.observe(this) {
            if (it) ToastHelper.showMessage(getString(R.string.temporarily_locked))
        }
        viewModel.verifyError.observe(this) {
            if (it) {
                ToastHelper.showMessage(getString(R.string.verify_failed))
                // Clearing the input also blanks all four boxes through the code watcher. The
                // length is then 0, so no new verification starts.
                codeBinding?.etCodeInput?.setText("")
            }
        }
        // Any emission, whatever its value, leads to startSignedIn.
        viewModel.loginState.observe(this) { NewHomeActivity.startSignedIn(this) }
        binding.btnViewCityCode.setOnClickListener {
            // The picked country comes back through onActivityResult under REQUEST_COUNTRY.
            startActivityForResult(Intent(this, CountryListActivity::class.java), REQUEST_COUNTRY)
        }
        binding.etPhoneInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = validate()
        })
        // Stays disabled until phoneValid reports a valid number.
        binding.btnNext.isEnabled = false
        binding.btnNext.setOnClickListener { viewModel.checkPhone(countryCode(), phone()) }
        // Asks the view model for an initial country, which then reaches the country observer
        // above.
        viewModel.initCountry()
    }

    private fun countryCode() = country?.key ?: ""

    /**
     * Trims surrounding whitespace, so the number sent and the one validated match.
     */
    private fun phone() = binding.etPhoneInput.text.toString().trim()

    private fun validate() = viewModel.validatePhoneNumber(countryCode(), phone())

    /**
     * Swaps in the code layout; its hidden input fills the four digit boxes, and the fourth digit
     * sends the code for checking.
     */
    private fun showCodeInput() {
        // Replaces the activity's content view. binding still refers to the old views, so phone()
        // keeps reading the number typed before the swap.
        val code = DataBindingUtil.setContentView<CodeInputBinding>(this, R.layout.activity_login_code_input)
        codeBinding = code
        // Lets LiveData expressions in the code layout follow this activity's lifecycle.
        code.lifecycleOwner = this
        code.tvPhoneNumber.text = "+${countryCode()} ${phone()}"
        val boxes = listOf(code.tvCodeOne, code.tvCodeTwo, code.tvCodeThree, code.tvCodeFour)
        code.etCodeInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Box i shows character i: "12" fills the first two boxes and blanks the last two.
                boxes.forEachIndexed { i, box -> box.text = if (i < s.length) s[i].toString() else "" }
                // Verification starts only at a length of exactly four, as soon as the fourth
                // character arrives.
                if (s.length == CODE_LENGTH) viewModel.verifyCode(countryCode(), phone(), s.toString())
            }
        })
        code.btnNext.setOnClickListener {
            val entered = code.etCodeInput.text.toString()
            // Uses the same length check as the watcher, so tapping with a shorter entry does
            // nothing.
            if (entered.length == CODE_LENGTH) viewModel.verifyCode(countryCode(), phone(), entered)
        }
        // recreate() rebuilds the activity with the phone layout, while the activity-scoped view
        // model is kept.
        code.tvChangePhone.setOnClickListener { recreate() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only country-picker results are passed on to the view model.
        if (requestCode == REQUEST_COUNTRY) viewModel.onActivityResult(requestCode, resultCode, data)
    }
}
