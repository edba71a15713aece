/*
 * Accepts a string only if it is non-empty and every character is an ASCII digit from 0 to 9.
 */
package ui

import android.text.TextUtils

object TextValidator {
    fun isDigitsOnly(s: String?): Boolean {
        return !TextUtils.isEmpty(s) && Regex("^[0-9]*$").matches(s!!)
    }
}
