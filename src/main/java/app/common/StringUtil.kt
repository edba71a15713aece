/*
 * Null-safe string checks: isValidValue rejects "" and "0", and hasText rejects "" and "null".
 */
package app.common

import android.text.TextUtils

object StringUtil {

    fun isValidValue(value: String?) : Boolean{
        return value != null && value != "" && value != "0"
    }

    fun hasText(str: String?): Boolean {
        return !TextUtils.isEmpty(str) && str != "" && str != "null"
    }

}
