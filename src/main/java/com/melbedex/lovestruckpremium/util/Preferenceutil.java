/*
 * Reads and writes string values in the app's default SharedPreferences through
 * MyApplication.get(); the "rate" flag is stored as the string "1".
 */
package com.melbedex.lovestruckpremium.util;

import android.preference.PreferenceManager;

import com.melbedex.lovestruckpremium.MyApplication;

public class Preferenceutil {

    public static void set(String key,String value){

        // commit writes synchronously, blocking the caller until the write finishes; its boolean
        // result is ignored.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.get()).edit().putString(key, value).commit();
    }
    public static String getStr(String key){
        // A missing key gives "", so isRated stays false until setRated has run.
        return  PreferenceManager.getDefaultSharedPreferences(MyApplication.get()).getString(key,"");
    }

    public static boolean isRated(){

        return getStr("rate").equals("1");
    }
    public static void setRated(){
        set("rate","1");
    }
}
