// Stand-in for StatusBarUtil (com.jaeger.statusbarutil): only the members the app calls.
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the exact color given, where the library's setColor darkens it with a default status bar
 * alpha.
 */
public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
