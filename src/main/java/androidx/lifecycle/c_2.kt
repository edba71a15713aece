@file:JvmName("c_2")

package androidx.lifecycle

// Empty default handlers; each only receives the observer and its owner.

fun a(observer: d_2, owner: n_2) {
}

fun b(observer: d_2, owner: n_2) {
}

fun c(observer: d_2, owner: n_2) {
}

fun d(observer: d_2, owner: n_2) {
}

fun e(observer: d_2, owner: n_2) {
}

fun f(observer: d_2, owner: n_2) {
}
