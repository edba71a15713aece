// Stand-in for Tencent Bugly crash reporting (its SDK ships native code for Android ABIs only and
// reports to a remote service): only the members the app calls. Uncaught exceptions are logged
// before the previous handler runs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static volatile boolean initialized;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        if (initialized) {
            return;
        }
        initialized = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("CrashReport", "Uncaught exception in " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
