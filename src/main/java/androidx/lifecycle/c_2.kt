@file:JvmName("c_2")

package androidx.lifecycle

// Empty default handlers; each only receives the observer and its owner.

fun a(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {
}

fun b(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {
}

fun c(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {
}

fun d(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {
}

fun e(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {
}

fun f(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {
}
