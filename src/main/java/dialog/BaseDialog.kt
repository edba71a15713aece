/*
 * Base for the dialogs: an AlertDialog with a default theme, plus open and close wrappers around
 * show and dismiss.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import com.zensatia.R

open class BaseDialog protected constructor(context: Context, themeResId: Int = R.style.auto_dialog_style) : AlertDialog(context, themeResId) {
    open fun open() = show()

    open fun close() = dismiss()
}
