/*
 * Holds at most one LoadingDialog in a lazily created, process-wide singleton; showDialog replaces
 * any showing one, and hide closes and forgets it.
 */
package dialog

import androidx.appcompat.app.AppCompatActivity

class DialogManager {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DialogManager() }
    }

    private var dialog: LoadingDialog? = null

    fun hide(context: AppCompatActivity) {
        dialog?.close()
        dialog = null
    }

    fun showDialog(context: AppCompatActivity) {
        if(dialog?.isShowing == true) dialog?.close()
        // The LoadingDialog constructor already shows itself through DialogPositioner, so open()
        // here calls show on an already visible dialog.
        dialog = LoadingDialog(context)
        dialog?.open()
    }

}
