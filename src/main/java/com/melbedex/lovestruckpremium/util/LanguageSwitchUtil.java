/*
 * Turns one of the app's language codes into a Locale and applies it to a Context's resources. It
 * either changes the existing Resources configuration in place or builds a new configuration
 * Context for the caller to use as its base context. getLocaleByLanguage is the shared lookup used
 * by every path, and any code it does not recognise falls back to English.
 */
package com.melbedex.lovestruckpremium.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.common.Language;

import java.util.Locale;

public class LanguageSwitchUtil {

    private static final String TAG = "LanguageUtil";


    /**
     * A null or empty language changes nothing. It changes the Resources already held by context
     * instead of creating a new Context, so views inflated earlier keep their old text.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void changeAppLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)){
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(language);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    /**
     * Sets the JVM default locale first. On API 24+ it also sets the default LocaleList and
     * returns a new configuration Context; below that it sets the legacy locale field and returns
     * the same context. Both branches also push the change into the original Resources.
     */
    public static Context updateResources(Context context, Locale locale) {

        Locale.setDefault(locale);
        Log.d("###", "updateResources");
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
        }

        resources.updateConfiguration(configuration, displayMetrics);



        return context;

    }

    /**
     * Compares against the Language enum codes; any other code yields Locale.ENGLISH. The Thai
     * branch builds its Locale from the code string itself through forLanguageTag. language must
     * be non-null, or equals throws.
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale destLocale = Locale.ENGLISH;
        if (language.equals(Language.CHINESE.getCode())) {
            destLocale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals(Language.ENGLISH.getCode())) {
            destLocale = Locale.ENGLISH;
        } else if (language.equals(Language.THAILAND.getCode())) {
            destLocale = Locale.forLanguageTag(language);
        } else if (language.equals(Language.CHINESE_T.getCode())){
            destLocale = Locale.TRADITIONAL_CHINESE;
        }
        return destLocale;
    }

    /**
     * Returns a Context with the new locale only on API 24+ with a non-empty language. Otherwise
     * it returns the input unchanged, so older devices get no locale change from this method.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (TextUtils.isEmpty(language)){
            return context;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        } else {
            return context;
        }
    }

    /**
     * This String overload neither sets JVM or LocaleList defaults nor calls updateConfiguration;
     * the locale reaches callers only through the returned Context.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources res = context.getResources();
        Locale locale = getLocaleByLanguage(language);

        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        context = context.createConfigurationContext(config);
        return context;
    }

}
