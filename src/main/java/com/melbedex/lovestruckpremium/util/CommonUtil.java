/*
 * Two static helpers. One opens the system's app-details settings screen for this package. The
 * other counts whole hours left until a timestamp given in seconds.
 */
package com.melbedex.lovestruckpremium.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class CommonUtil {

    public static void jumpPermissionSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The context may not be an Activity. Starting an activity from such a context without a
        // new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A package: URI built from this app's own package name selects its details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Whole hours from now until the timestamp, given in seconds; 0 once it has passed.
     */
    public static long getLeftHours(long timestamp) {
        // Seconds become milliseconds first. For example, a timestamp 2.5 hours ahead leaves
        // 9,000,000 ms, which the division truncates to 2.
        long left = timestamp * 1000 - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return left / (60 * 60 * 1000);
    }
}
