/*
 * Shows a dialog, installs its content view, clears the focus flags, then sizes the window against
 * the screen. It anchors side gravities to the bottom and picks a window animation from the
 * gravity. The resolved width and height are returned. Callers run it from their constructors, so
 * every dialog built this way is visible as soon as it exists.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zensatia.R

object DialogPositioner {
    fun applyWindowLayout(dialog: Dialog, view: View?, width: Float, height: Float, gravity: Int): IntArray {
        // The dialog is shown before its window is configured; the layout changes are applied to
        // the live window at the end.
        dialog.show()
        val window = dialog.window!!
        if(view != null) window.setContentView(view)
        val windowLayoutParams = window.attributes
        // With these flags cleared, the window can take focus and input fields in the custom view
        // can raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        val display = (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val screenSize = Point()
        display.getSize(screenSize)

        // values above 1 are pixels, values in (0, 1] are a fraction of the screen
        windowLayoutParams.width = if(width > 1) width.toInt() else if(width > 0) (screenSize.x * width).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        windowLayoutParams.height = if(height > 1) height.toInt() else if(height > 0) (screenSize.y * height).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT

        // side-sliding dialogs are anchored to the bottom corner
        val gravityBias = when(gravity) {
            Gravity.LEFT, Gravity.START -> Gravity.BOTTOM or Gravity.LEFT
            Gravity.RIGHT, Gravity.END -> Gravity.BOTTOM or Gravity.RIGHT
            else -> gravity
        }

        // The animation is chosen from the raw gravity, so LEFT/START and RIGHT/END slide
        // sideways, BOTTOM slides up, and CENTER or any other value scales.
        when (gravity) {
            Gravity.LEFT -> {
                window.setWindowAnimations(R.style.auto_dialog_slide_left_anim)
            }
            Gravity.RIGHT -> {
                window.setWindowAnimations(R.style.auto_dialog_slide_right_anim)
            }
            Gravity.BOTTOM -> {
                window.setWindowAnimations(R.style.auto_dialog_slide_anim)
            }
            Gravity.START -> {
                window.setWindowAnimations(R.style.auto_dialog_slide_left_anim)
            }
            Gravity.END -> {
                window.setWindowAnimations(R.style.auto_dialog_slide_right_anim)
            }
            else -> {
                window.setWindowAnimations(R.style.auto_dialog_scale_anim)
            }
        }

        windowLayoutParams.gravity = gravityBias

        window.attributes = windowLayoutParams
        // A dimension left unsized comes back as the WRAP_CONTENT constant, not a pixel count.
        return intArrayOf(windowLayoutParams.width, windowLayoutParams.height)
    }
}
