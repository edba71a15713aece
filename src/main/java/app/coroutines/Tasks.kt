/*
 * Lets a coroutine suspend until a Play services Task finishes, then returns its result or
 * rethrows its exception. A task that is already complete is handled without suspending, and a
 * cancelled task raises CancellationException.
 */
package app.coroutines

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import app.coroutines.a_2

// Task extension to suspend instead of callbacks
suspend fun <T> Task<T>.await(): T {
    return awaitInternal(null)
}

/**
 * await passes a null source, so cancelling the coroutine leaves the Task running.
 */
private suspend fun <T> Task<T>.awaitInternal(source: CancellationTokenSource?) = when {
    isComplete -> {
        val e = exception
        if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }
    else -> suspendCancellableCoroutine { cont ->
        addOnCompleteListener(a_2, OnCompleteListener { task ->
            val e = task.exception
            if (e == null) {
                // A cancelled task cancels the continuation, which the awaiting caller sees as a
                // CancellationException.
                if (task.isCanceled) cont.cancel() else cont.resume(task.result)
            } else {
                cont.resumeWithException(e)
            }
        })
        // Only when a source is given does cancelling the coroutine cancel the task through its
        // token source.
        source?.let { src -> cont.invokeOnCancellation { src.cancel() } }
    }
}
