/*
 * Stateless helpers for resources, the soft keyboard and HTML text. Colour and dimension lookups
 * go through the application context. The keyboard helpers use the InputMethodManager taken from
 * the given context. Strings built with colorize can be passed to parseHtml to become styled text.
 */
package ui

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object AndroidUtils {
    fun getColor2(context: Context, colorRes: Int): Int {
        return context.applicationContext.resources.getColor(colorRes)
    }

    fun getDimen(context: Context, dimenRes: Int): Int {
        return context.applicationContext.resources.getDimensionPixelOffset(dimenRes)
    }

    fun colorize(text: String, color: String): String {
        return "<font color='$color'>$text</font>"
    }

    fun getStringRes(context: Context, stringRes: Int): String {
        val str = context.resources.getString(stringRes)
        return str
    }

    fun hideKeyboard(input: EditText) {
        // isActive reports whether the input method is active. When it is not, the hide call is
        // skipped, and so is clearing focus.
        if (isKeyboardShown(input.context)) {
            val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
            input.clearFocus()
        }
    }

    fun isKeyboardShown(context: Context): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.isActive
    }

    fun showKeyboard(input: EditText) {
        input.requestFocus()
        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    fun parseHtml(text: String): Spanned {
        // Newlines are turned into <br/> first because HTML parsing treats a plain newline as a
        // space, so "a\nb" becomes "a<br/>b".
        return Html.fromHtml(Regex("\n").replace(text, "<br/>"))
    }
}
