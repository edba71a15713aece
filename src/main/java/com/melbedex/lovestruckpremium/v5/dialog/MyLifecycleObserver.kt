package com.melbedex.lovestruckpremium.v5.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Runs onDestroy when the observed owner is destroyed, so a dialog never outlives its activity.
 */
class MyLifecycleObserver(private val onDestroy: () -> Unit) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() = onDestroy()
}
