/*
 * Wraps a click callback so that a click arriving sooner than intervalMillis after the last
 * accepted click is dropped.
 */
package ui

import android.view.View

class DebouncedClickListener(
    private val clickListener: (View) -> Unit,
    private val intervalMillis: Int = 300
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= intervalMillis) {
            clickListener(v)
            // Only accepted clicks move the window forward. With 300 ms, clicks at 0, 200 and 300
            // ms run at 0 and 300.
            lastClickTime = currentTime
        }
    }
}
