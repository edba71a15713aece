/*
 * Read-only iterator over an array: a cursor advances one slot per next() call, and remove()
 * always throws.
 */
package ae

/** An iterator over an array.
 */
internal class a_2<T>(private val array: Array<T>) : MutableIterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
    private var index = 0
    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed next() leaves the cursor at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    /**
     * Operation is not supported for read-only collection
     */
    override fun remove(): Unit {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
