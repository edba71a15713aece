/*
 * Helpers that copy plain text to the clipboard and style the status bar through window flags and
 * colour.
 */
package ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window

object SystemUtils {
    fun copyToClipboard(context: Context, s: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", s)
        clipboard.setPrimaryClip(clip)
    }

    fun applyStatusBar(window: Window, colorRes: Int, light: Boolean) {
        val decorView = window.decorView
        // This replaces any earlier flags and lets content lay out behind the status bar with
        // stable insets.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Passing -1 as colorRes means no colour resource, so the bar is made transparent.
        if (colorRes != -1) {
            window.statusBarColor = window.context.resources.getColor(colorRes)
        } else {
            window.statusBarColor = Color.TRANSPARENT
        }
        // All flags are reassigned rather than OR-ed into the current value, and the light status
        // bar flag is added so the icons draw dark.
        if (light) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
