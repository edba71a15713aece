/*
 * Four one-line shortcuts on a View. hide uses GONE, so the view also gives up its layout space.
 * enable and disable set only its enabled flag.
 */
package com.melbedex.lovestruckpremium.util;

import android.view.View;

public class ViewHelper {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void enable(View view) {
        view.setEnabled(true);
    }

    public static void disable(View view) {
        view.setEnabled(false);
    }
}
