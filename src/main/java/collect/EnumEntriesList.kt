/*
 * Exposes an array of enum constants as a read-only indexed list. contains and indexOf avoid
 * scanning by checking identity at the element's ordinal, and serialization swaps in an
 * EnumEntriesSerialized proxy.
 */
package collect

import lists.ArrayUtils
import lists.IndexedList
import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : IndexedList<T>(), TrackedList, Serializable {

    override val size: Int
        get() = entries.size

    override operator fun get(index: Int): T {
        val entriesSize = entries.size
        if (index < 0 || index >= entriesSize) {
            throw IndexOutOfBoundsException("index: $index, size: $entriesSize")
        }
        return entries[index]
    }

    override operator fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // True only when the entry stored at the element's ordinal is that same constant.
        return ArrayUtils.getOrNull(ordinal, entries) === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        val enumContainsCheck = if (ArrayUtils.getOrNull(ordinal, entries) === element) ordinal else -1
        return enumContainsCheck
    }

    /**
     * A match is tested only at the ordinal, so the last index always equals the first.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
