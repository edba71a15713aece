/*
 * Extension helpers that adapt a Sequence to Iterable, map it lazily through TransformingSequence,
 * or collect it into a List.
 */
package sequences

fun <T> Sequence<T>.asIterable(): Iterable<T> {
    return Iterable { iterator() }
}

fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    return TransformingSequence(this, transform)
}

fun <T> Sequence<T>.toList(): List<T> {
    return iterator().toList()
}

private fun <T> Iterator<T>.toList(): List<T> {
    // Zero or one element gives a compact immutable list; only two or more allocate an ArrayList.
    return when {
        !hasNext() -> emptyList()
        else -> {
            val next = next()
            if (!hasNext()) listOf(next)
            else {
                ArrayList<T>().also {
                    it.add(next)
                    while (hasNext()) {
                        it.add(next())
                    }
                }
            }
        }
    }
}
