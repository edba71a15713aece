/*
 * Shows a non-cancelable, centered error message in which tvContent works as the only button. By
 * default, tapping it just closes the dialog. setOnConfirmListener replaces that handler so the
 * caller's action runs before the close. showMessage fills the texts and shows the optional prompt
 * line only when one is given.
 */
package dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ItemTextBaseBinding
import com.zensatia.R

class CommonErrorDialog (context: Context) : BaseDialog(context) {
    private val binding = DataBindingUtil.inflate<ItemTextBaseBinding>(LayoutInflater.from(context), R.layout.dialog_common_error, null, false)
    init {
        setCancelable(false)
        DialogPositioner.applyWindowLayout(this, binding.root, 0.8F, 0.0F, Gravity.CENTER)
        bindButtons()
    }

    private fun bindButtons() {
         binding.tvContent.setOnClickListener{
            close()
        }
    }

    /**
     * This replaces the default handler from bindButtons; the callback runs first, then the dialog
     * closes.
     */
    fun setOnConfirmListener(callback: () -> Unit) {
        binding.tvContent.setOnClickListener{
            callback()
            close()
        }
    }

    /**
     * The title goes into tvAction and the message into tvTitle; a null or empty prompt hides
     * tvPrompt.
     */
    fun showMessage(title: String, message: String, prompt: String? = null) {
        binding.tvAction.text = title
        binding.tvTitle.text = message

        if (!TextUtils.isEmpty(prompt)){
            binding.tvPrompt.text = prompt
            binding.tvPrompt.visibility = View.VISIBLE
        } else{
            binding.tvPrompt.visibility = View.GONE
        }
    }

}
