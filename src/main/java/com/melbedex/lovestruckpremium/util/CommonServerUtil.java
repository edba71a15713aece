/*
 * Serializes a login response to JSON with Gson and stores it under the key "login" in the
 * application's default shared preferences, replacing any earlier value.
 */
package com.melbedex.lovestruckpremium.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.server.response.Login;

public class CommonServerUtil {
    public static void saveLogin(Login login){
        Gson gson = new Gson();
        String loginJson = gson.toJson(login);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.get());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("login", loginJson);
        // commit() writes synchronously on the calling thread; its boolean success result is not
        // checked.
        editor.commit();
    }
}
