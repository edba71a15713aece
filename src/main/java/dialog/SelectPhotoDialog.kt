/*
 * Shows a full-width bottom dialog offering the photo library or the camera, and reports the
 * choice through the callback: true for the camera, false for the library. It cannot be dismissed
 * with back or an outside tap. Cancel closes it without calling the callback.
 */
package dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.BaseThreeTextBinding
import com.zensatia.R
import ui.setDebouncedClickListener

class SelectPhotoDialog(context: Context, val callback: ((takePhoto: Boolean) -> Unit)) : BaseDialog(context) {
    var selectedValue: Any? = null

    private val binding = DataBindingUtil.inflate<BaseThreeTextBinding>(LayoutInflater.from(context), R.layout.dialog_select_photo, null, false)
    init {
        setCancelable(false)
        // Width 1f counts as a fraction, so the dialog spans the full screen width; height wraps,
        // and BOTTOM gravity selects the slide-up animation.
        DialogPositioner.applyWindowLayout(this, binding.root, 1f, 0f, Gravity.BOTTOM)
        bindButtons()
    }

    private fun bindButtons() {
        binding.btnPhotoLibrary.setDebouncedClickListener {
            close()
            callback(false)
        }
        binding.btnTakePhoto.setDebouncedClickListener {
            close()
            callback(true)
        }
        binding.btnCancel.setDebouncedClickListener { close() }
    }
}
