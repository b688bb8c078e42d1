@file:JvmName("CollectionToArray")

package i.k.b

@JvmField
val EMPTY: Array<Any?> = arrayOfNulls<Any?>(0)

/**
 * Returns an Object array holding exactly the elements iterated. For an empty result, the shared
 * EMPTY is returned instead of a new array.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY  // Empty collections don't require allocations or iterator creation.
    val iterator = collection.iterator()
    // size is only a hint: the iterator may yield fewer or more elements, so the array is trimmed
    // or grown to fit.
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            // Example: i = 1000 grows to 1500. If i * 3 + 1 overflows, the result can be no larger
            // than i, so the size jumps to the cap; a full capped array throws.
            if (newSize <= i) {
                // The cap is Int.MAX_VALUE - 2.
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        }
        // Trims to the elements actually read when the iterator ends early.
        if (!iterator.hasNext()) return result.copyOf(i)
    }
}

@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // Empty collections don't require allocations or iterator creation.
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        // A null in slot 0 marks the end for the caller, as Collection.toArray(T[]) requires.
        if (array.size > 0) array[0] = null
        return array
    }
    // Reuses the caller's array when it fits, otherwise allocates one of the same component type.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        }
        if (!iterator.hasNext()) {
            // Once grown, result is no longer the caller's array, so it is trimmed instead of
            // null-terminated.
            if (result === array) {
                // Array was large enough to hold result, set a null as trailing element
                result[i] = null
                return result
            }
            return result.copyOf(i)
        }
    }
}
