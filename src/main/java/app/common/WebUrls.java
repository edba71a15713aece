/*
 * Builds the terms, privacy policy and cookies page URLs by appending a lang query value from
 * getLanguageCode. That value is the saved language preference when it is non-empty, returned as
 * stored, since each matching branch assigns the same code it compared. Otherwise it is the
 * language_type string resource. For example, a saved "th" gives lang=th, and no saved value gives
 * whatever language_type holds in the current locale's resources.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.zensatia.R;

public class WebUrls {
    public static String getTermsUrl(Context context) {
        return "https://www.matchapp.example/hongkong/terms/?lang=" + getLanguageCode(context);
    }

    public static String getPrivacyPolicyUrl(Context context) {
        return "https://www.matchapp.example/hongkong/privacy-policy/?lang=" + getLanguageCode(context);
    }

    public static String getCookiesUrl(Context context) {
        return "https://www.matchapp.example/hong-kong/cookies?lang=" + getLanguageCode(context);
    }

    public static String getLanguageCode(Context context) {
        String language = PoemPrefs.getInstance(context).getString(PoemPrefs.LANGUAGE);
        String languageC;
        if (!TextUtils.isEmpty(language)) {
            if(language.equals(Language.CHINESE.getCode())) {
                language = "zh_CN";
            } else if(language.equals(Language.ENGLISH.getCode())) {
                language = "en_US";
            } else if(language.equals(Language.THAILAND.getCode())) {
                language = "th";
            } else if(language.equals(Language.CHINESE_T.getCode())) {
                language = "zh_HK";
            } else if(TextUtils.isEmpty(language)) {
                language = "en_US";
            }
            return language;
        } else {
            languageC = context.getString(R.string.language_type);
            if (TextUtils.isEmpty(languageC)) {
                PoemPrefs.getInstance(context).putStringIfChanged(PoemPrefs.LANGUAGE, languageC);
            }
            return languageC;
        }
    }
}
