/*
 * Stores the chosen app language in default shared preferences under "lang" and applies it to a
 * Context. onAttach reads the stored value, falling back to the system language or a given
 * default. It passes the value to setLocale, which saves it again, turns it into a Locale with
 * parseLocale and applies it. On N and above a new configuration context is returned; below that
 * the given context's resources are updated in place and the same context is returned. Both paths
 * also set the process-wide default Locale.
 */
package com.melbedex.lovestruckpremium

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager

import java.util.Locale

object LocaleHelper {

    private val SELECTED_LANGUAGE = "lang"

    /**
     * Attach root language as system language to the Context.
     */
    fun onAttach(context: Context): Context {
        // The system Resources give the device language, so an app-level default Locale set
        // earlier does not change this fallback.
        val lang = Resources.getSystem().configuration.locale.getLanguage()
        return setLocale(context, getPersistedData(context, lang))
    }

    /**
     * Attach Context with default language.
     */
    fun onAttach(context: Context, defaultLanguage: String): Context {
        val lang = getPersistedData(context, defaultLanguage)
        return setLocale(context, lang)
    }

    fun clearSelectedLanguage(context: Context) {
        // Putting null under the key removes it, so later reads fall back to their default
        // language.
        persist(context, null)
    }

    /**
     * Get current language code.
     */
    fun getLanguage(context: Context): String? {
        val lang = Locale.getDefault().getLanguage()
        return getPersistedData(context, lang)
    }

    /**
     * Set Context's language to provided one.
     */
    fun setLocale(context: Context, language: String?): Context {
        persist(context, language)

        // Callers must use the returned Context, because on N and above the locale lives only in
        // the new context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            updateResources(context, language)
        else
            updateResourcesLegacy(context, language)
    }

    /**
     * Get SharePrefenrence value
     */
    private fun getPersistedData(context: Context, defaultLanguage: String): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage)
    }

    /**
     * Set SharePrefenrence value
     */
    private fun persist(context: Context, language: String?) {

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()

        editor.putString(SELECTED_LANGUAGE, language)
        editor.apply()
        // commit writes synchronously after the queued apply, so the value is stored when this
        // returns.
        editor.commit()
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, language: String?): Context {
        val locale = parseLocale(language)
        // This changes the process-wide default Locale, which the fallback in getLanguage above
        // also reads.
        Locale.setDefault(locale)

        val res = context.resources
        val configuration = res.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLegacy(context: Context, lang: String?): Context {
        val locale = parseLocale(lang)
        Locale.setDefault(locale)

        val res = context.resources
        val configuration = res.configuration
        configuration.locale = locale

        // setLayoutDirection exists only from API 17, so older versions keep their layout
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            configuration.setLayoutDirection(locale)

        res.updateConfiguration(configuration, res.displayMetrics)

        return context
    }

    /**
     * Matching ignores case, so "zh_cn" gives SIMPLIFIED_CHINESE and "EN" gives en_US. Any other
     * code, for example "ja", becomes that language with country TH. A null language throws at the
     * first line.
     */
    private fun parseLocale(language: String?): Locale {
        language!!
        return if ("zh_CN".equals(language, ignoreCase = true))
            Locale.SIMPLIFIED_CHINESE
        else if ("zh_TW".equals(language, ignoreCase = true))
            Locale.TRADITIONAL_CHINESE
        else if ("en".equals(language, ignoreCase = true))
            Locale("en", "US")
        else if ("th".equals(language, ignoreCase = true))
            Locale("th", "TH")
        else
            Locale(language, "TH")
    }


}
