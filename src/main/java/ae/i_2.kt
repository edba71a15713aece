package ae

/**
 * Adds the parameter count to nd.c_2.
 */
interface i_2<R> : nd.c_2<R> {
    /**
     * Returns the number of parameters.
     */
    val arity: Int
}
