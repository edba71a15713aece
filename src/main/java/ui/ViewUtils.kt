/*
 * Installs a DebouncedClickListener that drops clicks arriving within interval ms of the last
 * accepted one.
 */
package ui

import android.view.View

fun View.setDebouncedClickListener(interval: Int = 300, clickListener: (View) -> Unit) {
    val debouncedClickListener = DebouncedClickListener(clickListener, interval)
    setOnClickListener(debouncedClickListener)
}
