package ae

/**
 * Adds the parameter count to Function.
 */
interface i_2<R> : Function<R> {
    /**
     * Returns the number of parameters.
     */
    val arity: Int
}
