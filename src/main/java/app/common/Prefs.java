/*
 * Reads and writes strings in the app's default SharedPreferences through the application
 * instance. A missing key reads as the empty string, and writes commit synchronously.
 */
package app.common;

import android.preference.PreferenceManager;

import com.melbedex.lovestruckpremium.app.MyApplication;

public class Prefs {

    public static String getString2(String key) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getNullableInstance()).getString(key, "");
    }

    public static void putString2(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getNullableInstance()).edit().putString(key, value).commit();
    }

}
