package base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import app.common.PoemPrefs
import com.melbedex.lovestruckpremium.app.ActivityStack
import java.util.Locale

/**
 * The app language, stored as an AppLanguage localeCode under PoemPrefs "language".
 */
object LanguageManager {

    /**
     * Applies the stored language, if any, to the context's resources and the default locale.
     */
    @JvmStatic
    fun init(context: Context) {
        getAppLanguage(context)?.let { apply(context, it.locale) }
    }

    /**
     * Null when no language is stored or the stored code is none of AppLanguage's.
     */
    @JvmStatic
    fun getAppLanguage(context: Context?): AppLanguage? {
        if (context == null) return null
        val code = PoemPrefs.getInstance(context).getString(PoemPrefs.LANGUAGE)
        return AppLanguage.values().firstOrNull { it.localeCode == code }
    }

    @JvmStatic
    fun getCurrentLanguage(context: Context?): AppLanguage = getAppLanguage(context) ?: AppLanguage.ENGLISH

    @JvmStatic
    fun fromDisplayName(displayName: String?): AppLanguage =
        AppLanguage.values().firstOrNull { it.displayName == displayName } ?: AppLanguage.ENGLISH

    /**
     * Stores and applies the language, closes every screen and opens target afresh.
     */
    @JvmStatic
    fun switchLanguage(activity: Activity, language: AppLanguage, target: Class<*>) {
        PoemPrefs.getInstance(activity).putStringIfChanged(PoemPrefs.LANGUAGE, language.localeCode)
        apply(activity.applicationContext, language.locale)
        val intent = Intent(activity, target)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        ActivityStack.getInstance().finishAllActivities()
    }

    private fun apply(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
