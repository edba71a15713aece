/*
 * Wraps one private SharedPreferences file as a lazily built singleton that keeps the Context of
 * its first getInstance call and one Editor shared by all writes. The static putInt and getInt
 * call getInstance themselves, while the other methods need an instance first. Reads fall back to
 * false or the empty string, and the put-if-changed methods compare against those reads, so
 * storing false or "" under a missing key writes nothing and returns false.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PoemPrefs {
    private SharedPreferences prefs;
    private static PoemPrefs instance;
    private SharedPreferences.Editor editor;
    public static final String LANGUAGE = "language";

    private PoemPrefs(Context context) {
        prefs = context.getSharedPreferences("poemTripSpref", context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PoemPrefs getInstance(Context context) {
        if(instance == null) {
            synchronized (PoemPrefs.class) {
                if(instance == null) {
                    instance = new PoemPrefs(context);
                }
            }
        }
        return instance;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getInstance(context).editor;
        editor.putInt(key, value);
        // commit writes synchronously, so the value is on disk before this returns.
        editor.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInstance(context).prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getStringWithDefault(String key, String defaultt) {
        return prefs.getString(key, defaultt);
    }

    public boolean putBooleanIfChanged(String key, boolean value) {
        if (getBoolean(key) == value) {
            return false;
        } else {
            editor.putBoolean(key, value);
            editor.commit();
            return true;
        }
    }

    public boolean putStringIfChanged(String key, String value) {
        if (getString(key).equals(value)) {
            return false;
        } else {
            editor.putString(key, value);
            editor.commit();
            return true;
        }
    }
}
