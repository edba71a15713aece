// Stand-in for LocalePlugin (com.mallotec.reb:localeplugin): only the members the app calls.
package com.mallotec.reb.localeplugin.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.mallotec.reb.localeplugin.LocalePlugin
import java.util.Locale

class LocaleHelper private constructor() {
    private var locale: Locale = Locale.getDefault()

    companion object {
        @JvmStatic
        fun getInstance() = LocaleHelper()
    }

    fun language(locale: Locale): LocaleHelper {
        this.locale = locale
        return this
    }

    /** Stores and applies the locale to the app's resources; the caller restarts its screens. */
    fun apply(context: Context, intent: Intent?, activityHelper: ActivityHelper?) {
        LocalePlugin.preferences(context).edit()
            .putString("language", locale.language)
            .putString("country", locale.country)
            .apply()
        Locale.setDefault(locale)
        for (res in listOf(context.resources, context.applicationContext.resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
    }
}
