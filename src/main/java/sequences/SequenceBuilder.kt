package sequences

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

fun <T> iterator2(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // The coroutine is created but not started; the iterator acts as both the yield receiver and
    // the completion.
    iterator.setNextStep(block.createCoroutineUnintercepted(receiver = iterator, completion = iterator))
    return iterator
}

/**
 * Creates a [Sequence] from the given [block] parameter that can call the [yield][SequenceScope.yield]
 * function to produce the next value of the sequence.
 * The sequence can be iterated multiple times, each time starting the [block] from the beginning.
 */
fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> {
    return object : Sequence<T> {
        /**
         * A new coroutine per call means iterators never share state.
         */
        override fun iterator(): Iterator<T> = iterator2(block)
    }
}
