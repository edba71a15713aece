package sequences

/**
 * Scope for the [Sequence] builder.
 * @see sequence
 * @see iterator2
 */
public abstract class SequenceScope<in T> {
    /**
     * Yields a value to the [Iterator] being built.
     */
    public abstract suspend fun yield(value: T)
}
