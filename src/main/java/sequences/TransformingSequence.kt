package sequences

/**
 * A sequence which returns the results of applying the given [transformer] function to the values in the underlying [sequence].
 */
class TransformingSequence<T, R>
constructor(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : MutableIterator<R> {
        private val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        // The transformer runs on every next() call and nothing is cached, so iterating twice
        // calls it twice.
        override fun next(): R = transformer(iterator.next())
        // Always throws, although MutableIterator is declared.
        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
