@file:JvmName("b_2")

package ae

/**
 * Returns an [Iterator] wrapping the specified array.
 */
public fun <T> a(array: Array<T>): Iterator<T> = a_2(array)
