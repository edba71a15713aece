/*
 * Shows toast messages through one lazily created manager, using a custom centred layout built
 * from the application context. Both entry points call the same showText. A throttle decides when
 * a new toast view is built; otherwise the last view is reused, its text is replaced and it is
 * shown again. Any error while showing is caught and printed.
 */
package app.ui.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.melbedex.lovestruckpremium.app.MyApplication
import com.zensatia.R
import ui.Throttle

object ToastHelper {

    @JvmStatic
    fun showToast(context: Context?, message: String) {
        ToastManager.instance.showText(message)
    }

    fun showMessage(message: String) {
        ToastManager.instance.showText(message)
    }

    class ToastManager private constructor() {//应用内限制toast
        private val throttle = Throttle(2000)
        private var toastView: ToastView? = null

        fun showText(msg: String?) {
            try {
                // A fresh toast view is only built when the throttle lets it through
                if (throttle.allow()) {
                    toastView =
                        ToastView(
                            MyApplication.getInstance().applicationContext
                        )
                }
                // When the throttle refuses, the view built earlier is reused, so its toast is
                // shown again with the new text.
                toastView!!.setMessage(msg)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        class ToastView(context: Context?) {
            private val toast: Toast
            private val messageView: TextView

            fun setMessage(s: String?) {
                messageView.text = s
                toast.show()
            }

            init {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_custom_toast_view, null)
                messageView = view.findViewById<TextView>(R.id.tvToast)
                toast = Toast(context)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.setDuration(Toast.LENGTH_SHORT)
                toast.setView(view)
            }
        }

        companion object {
            /**
             * The SYNCHRONIZED lazy builds the single manager under a lock, so concurrent first
             * calls share one instance.
             */
            val instance: ToastManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { //确保只初始化一次，即使多次访问也只会初始化一次
                ToastManager()
            }
        }
    }
}
