/*
 * Static logging entry points that send messages to Android Logcat through one lazily created
 * shared AppLogger, and also pass exceptions to Firebase Crashlytics. debug, info and error turn
 * any object into text with String.valueOf, so a null message logs as the word null. They then
 * hand a priority to log, which checks the config and picks the matching Log call.
 */
package app.common;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AppLogger {

    private static AppLogger instance = null;
    private final LoggerConfig config = new LoggerConfig();
    private final StringBuffer messageBuffer = new StringBuffer();

    private AppLogger() {}

    public static void debug(Object message) {
        getInstance().log(Log.DEBUG, String.valueOf(message));
    }

    public static void info(Object message) {
        getInstance().log(Log.INFO, String.valueOf(message));
    }

    public static void error(Object message) {
        getInstance().log(Log.ERROR, String.valueOf(message));
    }

    /**
     * Logs the full stack trace at error priority before anything else, so the Logcat output does
     * not depend on Crashlytics being available.
     */
    public static void logException(Throwable throwable) {
        getInstance().log(Log.ERROR, Log.getStackTraceString(throwable));

        // Any failure from Crashlytics, such as it not being initialized, is swallowed, so
        // reporting an exception never throws back to the caller.
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Throwable e) {
            // ignored
        }
    }

    private void log(int priority, String message) {
        if (!config.enabled) {
            return;
        }
        switch (priority) {
            case Log.ERROR:
                Log.e(config.tag, message);
                break;
            case Log.DEBUG:
                Log.d(config.tag, message);
                break;
            case Log.WARN:
                Log.w(config.tag, message);
                break;
            default:
                Log.i(config.tag, message);
        }

    }

    public static AppLogger getInstance() {
        if (instance == null) {
            // To make thread safe
            synchronized (AppLogger.class) {
                // check again as multiple threads
                // can reach above step
                if (instance == null)
                    instance = new AppLogger();
            }
        }

        return instance;
    }

    public static final class LoggerConfig {
        private String tag = "Logger";
        private boolean enabled = true;
    }
}
