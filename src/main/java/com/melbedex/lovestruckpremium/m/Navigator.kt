/*
 * Passes a result code to an activity's setResult, callable statically from Java.
 */
package com.melbedex.lovestruckpremium.m

import android.app.Activity

object Navigator {
    @JvmStatic
    fun setResult(activity: Activity, resultCode: Int) {
        activity.setResult(resultCode)
    }
}
