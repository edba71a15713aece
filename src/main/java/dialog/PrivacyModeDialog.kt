/*
 * Shows a centered privacy-mode confirmation dialog. refresh copies the current flag from
 * UserViewModel into the layout binding. On confirm, the dialog closes and the caller gets the
 * flag value to switch to, as a string.
 */
package dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.BasePrivacyModeBinding
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import ui.setDebouncedClickListener

class PrivacyModeDialog(private val mContext: Context, private val confirmCallback: (String)->Unit) : BaseDialog(mContext) {
    private val binding = DataBindingUtil.inflate<BasePrivacyModeBinding>(LayoutInflater.from(mContext), R.layout.dialog_privacy_mode, null, false)
    init {
        DialogPositioner.applyWindowLayout(this, binding.root, 0.8F, 0.0F, Gravity.CENTER)
        bindButtons()
    }

    private fun bindButtons() {
        binding.btnCancel.setDebouncedClickListener { close() }
        binding.btnConfirm.setDebouncedClickListener {
            close()
            // It sends "0" when private mode is on and "1" when it is off, so the value is the
            // opposite of the current state.
            confirmCallback(if(UserViewModel.getInstance().isPrivateMode) "0" else "1")
        }
    }

    /**
     * The binding gets the flag only here, so call this before showing the dialog to reflect the
     * current state.
     */
    fun refresh(){
        binding.privacyMode = UserViewModel.getInstance().isPrivateMode
    }
}
