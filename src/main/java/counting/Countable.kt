/*
 * Declares one contract for anything that reports an integer size.
 */
package counting

interface Countable {
    fun size(): Int
}
