package dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zensatia.R
import ui.setDebouncedClickListener

/**
 * Offers a call from the matchmaking team. Confirming only reports to the listener, which saves
 * the request; cancelling is left to the listener as well.
 */
class PaymentDialog(context: Context, private val listener: Listener) : BaseDialog(context) {
    interface Listener {
        fun onConfirm()
        fun cancel()
    }

    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_payment, null, false)

    init {
        DialogPositioner.applyWindowLayout(this, view, 0.8F, 0.0F, Gravity.CENTER)
        view.findViewById<TextView>(R.id.tv_payment_confirm)?.setDebouncedClickListener { listener.onConfirm() }
        view.findViewById<TextView>(R.id.tv_payment_cancel)?.setDebouncedClickListener { listener.cancel() }
    }

    /** Guests see the text for members without a plan; everyone else the upgrade text. */
    fun setGuest(isGuest: Boolean) {
        view.findViewById<TextView>(R.id.tv_payment_guest)?.visibility = if (isGuest) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_payment_member)?.visibility = if (isGuest) View.GONE else View.VISIBLE
    }
}
