/*
 * Supported languages, each with the locale code that WebUrls compares against the saved language
 * preference.
 */
package app.common;

public enum Language {
    CHINESE("zh_CN"),
    CHINESE_T("zh_HK"),
    ENGLISH("en_US"),
    THAILAND("th");

    private String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code == null ? "" : code;
    }
}
