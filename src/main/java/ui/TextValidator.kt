package ui

import android.text.TextUtils
import je.f_2

object TextValidator {
    fun isDigitsOnly(s: String?): Boolean {
        // Null or empty input returns false before s!! runs, so it never throws.
        return !TextUtils.isEmpty(s) && f_2("^[0-9]*$").a(s!!)
    }
}
