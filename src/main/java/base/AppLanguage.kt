/*
 * Lists the languages the app offers, each pairing a locale code, a native display name, a Locale
 * and a language tag.
 */
package base

import java.util.Locale

enum class AppLanguage(val localeCode:String,val displayName:String,val locale:Locale,val languageTag:String){
    CHINESE("zh_CN","简体中文",Locale.SIMPLIFIED_CHINESE,"zh-CN"),
    ENGLISH("en_US","English",Locale.ENGLISH,"en"),
    CHINESE_HK("zh_HK","繁体中文",Locale.TRADITIONAL_CHINESE,"zh-HK"),
    THAILAND("th","ไทย",Locale("th"),"th"),
}
