/*
 * Converts between the gender codes "m" and "f" and their localized labels from string resources.
 * The functions differ in their fallbacks: toGenderCode turns any unrecognized label into "m", and
 * toGenderLabel returns null for any code other than "m" or "f".
 */
package app.ui

import android.content.Context
import com.zensatia.R

object GenderUtils {
    // Maps a gender code to its label; unknown codes pass through, a missing one counts as male
    fun localizeGender(context: Context, gender: String?): String {
        return when (gender) {
            "m" -> context.getString(R.string.reg_male)
            "f" -> context.getString(R.string.reg_female)
            else -> {
                if (gender == null) {
                    context.getString(R.string.reg_male)
                } else {
                    gender
                }
            }
        }
    }

    /**
     * Labels are compared against the current locale's strings, so a label from another locale, or
     * a null one, maps to "m".
     */
    fun toGenderCode(context: Context, label: String?): String {
        return when (label) {
            context.getString(R.string.reg_male) -> "m"
            context.getString(R.string.reg_female) -> "f"
            else -> "m"
        }
    }

    fun toGenderLabel(context: Context, code: String?): String? {
        return when (code) {
            "m" -> context.getString(R.string.reg_male)
            "f" -> context.getString(R.string.reg_female)
            else -> null
        }
    }
}
