@file:JvmName("f_2")

package ae

/**
 * Sized from collection.size but driven by the iterator, so a collection that changes size while
 * being copied still yields every element returned.
 */
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY

    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY

    var elementData = arrayOfNulls<Any>(size)

    var index = 0
    while (true) {
        elementData[index++] = it.next()

        if (index >= elementData.size) {
            // If this has been exhausted we are done.
            if (!it.hasNext()) return elementData

            // Grow by about half; on overflow fall back to the largest allowed size.
            val oversize = ((index * 3) + 1) ushr 1
            val newSize = if (oversize > index) oversize else Int.MAX_VALUE - 2
            if (newSize <= index) throw OutOfMemoryError()
            elementData = elementData.copyOf(newSize)
        } else {
            // Fewer elements than size: return a trimmed copy.
            if (!it.hasNext()) return elementData.copyOf(index)
        }
    }
}

fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    // An empty collection returns the given array, with slot 0 set to null when it has one.
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    // If the array is big enough, reuse it.
    var data = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        data[index++] = it.next()

        if (index >= data.size) {
            // If this has been exhausted we are done.
            if (!it.hasNext()) return data

            // Grow by about half; on overflow fall back to the largest allowed size.
            val oversize = ((index * 3) + 1) ushr 1
            val newSize = if (oversize > index) oversize else Int.MAX_VALUE - 2
            if (newSize <= index) throw OutOfMemoryError()
            data = data.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // The given array was reused: just null out the slot after the last element.
                if (data === array) {
                    // The null right after the last element marks where the copied elements end.
                    array[index] = null
                    return array
                }
                val r1 = data.copyOf(index)
                return r1
            }
        }
    }
}

/**
 * Shared result for every empty collection.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)
