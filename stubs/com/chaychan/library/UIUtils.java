// Stand-in for BottomBarLayout (com.chaychan:BottomBarLayout): only the members the app calls.
package com.chaychan.library;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class UIUtils {
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
