package app.onboarding

import java.text.DateFormatSymbols

/**
 * Short month names of the default locale, January first.
 */
object MonthNames {
    val names: List<String>
        get() = DateFormatSymbols.getInstance().shortMonths.take(12)
}
