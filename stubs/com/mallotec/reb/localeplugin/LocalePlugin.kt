// Stand-in for LocalePlugin (com.mallotec.reb:localeplugin): only the members the app calls.
package com.mallotec.reb.localeplugin

import android.app.Application
import android.content.Context

object LocalePlugin {
    const val RESTART_TO_LAUNCHER_ACTIVITY = 0
    const val RESTART_CURRENT_ACTIVITY = 1

    lateinit var application: Application
        private set
    var restartMode = RESTART_CURRENT_ACTIVITY
        private set

    fun init(application: Application, restartMode: Int) {
        this.application = application
        this.restartMode = restartMode
    }

    internal fun preferences(context: Context) =
        context.getSharedPreferences("locale_plugin", Context.MODE_PRIVATE)
}
