package com.melbedex.lovestruckpremium.utils

import com.melbedex.lovestruckpremium.app.MyApplication
import com.melbedex.lovestruckpremium.util.LanguageUtil

object Features {
    /**
     * Numbered photo tips are shown for the English interface.
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        val context = MyApplication.getNullableInstance() ?: return false
        return LanguageUtil.getLanguage(context) == "en_US"
    }
}
