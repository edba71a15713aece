// Stand-in for LocalePlugin (com.mallotec.reb:localeplugin): only the members the app calls.
package com.mallotec.reb.localeplugin.utils

class ActivityHelper private constructor() {
    companion object {
        @JvmStatic
        fun getInstance() = ActivityHelper()
    }
}
