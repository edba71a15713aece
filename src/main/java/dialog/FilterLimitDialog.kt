/*
 * A centred dialog that shows the filter limit; its OK button closes it and then tells the
 * listener.
 */
package dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.zensatia.R
import ui.setDebouncedClickListener

/**
 * Tells the member that no more importance filters can be switched on.
 */
class FilterLimitDialog(context: Context, private val listener: Listener) : BaseDialog(context) {
    interface Listener {
        /**
         * Empty default, so a listener need not act on confirm.
         */
        fun onConfirm() {}
    }

    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_limit, null, false)

    init {
        DialogPositioner.applyWindowLayout(this, view, 0.8F, 0.0F, Gravity.CENTER)
        // Fills the message with the limit, as the string 3.
        view.findViewById<TextView>(R.id.tv_filter_limit_content)?.text =
            context.getString(R.string.filter3, MAX_FILTERS.toString())
        view.findViewById<TextView>(R.id.tv_filter_limit_ok)?.setDebouncedClickListener {
            // close() is called first, so the listener runs after the dialog has been asked to
            // close.
            close()
            listener.onConfirm()
        }
    }

    companion object {
        private const val MAX_FILTERS = 3
    }
}
