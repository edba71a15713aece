/*
 * Resolves the app's language code and builds language-dependent values from it. The code stored
 * in PoemPrefs under "language" is preferred, with the device locale as fallback. getLanguage is
 * the shared source, and its four possible results ("en_US", "zh_CN", "zh_HK", "th") feed the
 * legal-page URLs and isIllegal. isAsia ignores the stored preference and reads only the current
 * resource locale.
 */
package com.melbedex.lovestruckpremium.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.common.Language;
import app.common.PoemPrefs;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import me.jessyan.autosize.utils.LogUtils;

public class LanguageUtil {

    //隐私政策
    public static String getPrivacyUrl(Context context){
        // The resolved code becomes the lang query value, e.g. "?lang=zh_HK".
        return  "https://www.dating-app.example/hongkong/privacy-policy/?lang="+getLanguage(context);

    }
    //服务条款
    public static String getTermsUrl(Context context){
        return  "https://www.dating-app.example/hongkong/terms/?lang="+getLanguage(context);

    }
    //按语言或国家判断是否是亚洲地区
    public static boolean isAsia(Context context){
        //获取Local的语言的代码
        String language=null;
        String country=null;
        // On API 24+ the first entry of the locale list is used; below that, the single legacy
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Locale  locale=context.getResources().getConfiguration().getLocales().get(0);

            language=locale.getLanguage();
            country=locale.getCountry();
        }else {

            language=context.getResources().getConfiguration().locale.getLanguage();
            country=context.getResources().getConfiguration().locale.getCountry();
        }


        Logger.d("country:"+country);
        // These are substring checks, and the country list is reached only when the language
        // contains neither "zh" nor "th". For example en-SG gives true, en-KR gives true, en-US
        // gives false.
        if (language.contains("zh")){
            return true;
        }else if (language.contains("th")){
            return true;
        }else if(country.contains("SG")||country.contains("HK")||country.contains("JP")||country.contains("ID")||country.contains("MY")||country.contains("TH")){
            return true;
        }else if(country.contains("KR")){
            return true;
        }

        return false;
    }
    //有四种"en_US","zh_HK","zh_CN","th"
    public static String getLanguage(Context context) {

        // The stored preference wins when it equals one of the four Language codes. A stored value
        // matching none of them falls through to the device locale and does not return early.
        String loginText = PoemPrefs.getInstance(context).getString("language");
        if (!TextUtils.isEmpty(loginText)){
            if (loginText.equals(Language.CHINESE.getCode())) {
                return "zh_CN";
            } else if (loginText.equals(Language.ENGLISH.getCode())) {
                return "en_US";

            } else if (loginText.equals(Language.THAILAND.getCode())) {
                return "th";
            } else if (loginText.equals(Language.CHINESE_T.getCode())){
                return "zh_HK";
            }

        }
        //获取Local的语言的代码
        String language=context.getResources().getConfiguration().locale.getLanguage();
        //获取Local的国家的代码
        String country=context.getResources().getConfiguration().locale.getCountry();

        LogUtils.d("==getLanguage:"+language+"/country:"+country);

        // Device fallback, for example: zh-TW or zh-HK give "zh_HK", zh-CN or a bare zh give
        // "zh_CN". Any language other than English, Chinese or Thai ends as "en_US".
        if (language.contains("en")){
            return "en_US";

        }
        else if (language.contains("zh")){

            if(country.contains("TW")||country.contains("HK")){
                return "zh_HK";
            }
            else {
                return "zh_CN";
            }

        }
        else if (language.contains("th")){
            return "th";
        }
        return "en_US";
    }
    /**
     * The int stored under "country" in the default SharedPreferences decides first: 11, 3 or 2
     * give true only for app 12, 3 or 2 respectively. Any other value, including the default 0,
     * falls back to getLanguage: zh_HK needs app 1, zh_CN needs 2, and en_US or th need 3.
     * Example: country 0 and language "th" give true only when app is 3.
     */
    public static boolean isIllegal(Context context ,int app){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int country = preferences.getInt("country",0);
        if (country==11){
            return app==12;
        }
        if (country==3){
            return app==3;
        }
        if (country==2){
            return app==2;
        }

        String language=getLanguage(context);


        if(language.equals("zh_HK")){
            return app==1;
        }else if(language.equals("zh_CN")){
            return app==2;
        }else if(language.equals("en_US")){
            return app==3;
        }
        return app==3;
    }
}
