package sequences

/**
 * Wraps this iterator into a [Sequence].
 * The returned sequence can be iterated only once.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

/**
 * Returns the sequence that can be iterated only once.
 *
 * @throws [IllegalStateException] when iterator for this sequence is obtained not the first time.
 */
fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // An already constrained sequence is returned as is, avoiding a double wrapper.
    return if (this is OnceSequence) this else OnceSequence(this)
}
