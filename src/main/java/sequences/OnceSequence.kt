/*
 * Wraps a sequence so only the first iterator() call succeeds; the atomic swap to null makes every
 * later call fail.
 */
package sequences

import java.util.concurrent.atomic.AtomicReference

class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val reference = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = reference.getAndSet(null) ?: error("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
