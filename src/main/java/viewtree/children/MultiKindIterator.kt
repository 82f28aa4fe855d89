/*
 * Walks one of several kinds of container through a single mutable iterator, with kind choosing
 * how source is cast and read. Each hasNext and next call switches on kind and reads at position,
 * which counts up from zero except for reversed cursors, where it counts down from the cursor's
 * count. Elements of primitive arrays are boxed into value wrappers one at a time, and only view
 * groups support remove.
 */
package viewtree.children

import android.view.ViewGroup
import cursor.ReversedArrayCursor
import indexed.IndexedSource
import lists.IndexedList
import markers.ChildIterable
import values.ByteValue
import values.IntValue
import values.LongValue
import values.ShortValue

// kind selects how source is read: 0 view group, 1 indexed source, 2 array,
// 3 reversed cursor, 4-7 primitive arrays, anything else an indexed list.
class MultiKindIterator(
    @JvmField val source: Any,
    @JvmField val kind: Int
) : MutableIterator<Any?>, ChildIterable {

    /**
     * For ascending kinds this is the next index to read; for kind 3 it is the number of elements
     * still to return.
     */
    @JvmField var position: Int = 0

    constructor(array: Array<*>): this(array, 2)
    /**
     * Starting at count makes hasNext for kind 3 true until count elements have been returned.
     */
    constructor(cursor: ReversedArrayCursor): this(cursor, 3) {
        this.position = cursor.count
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> position < (source as ViewGroup).childCount
        1 -> position < (source as IndexedSource).size()
        2 -> position < (source as Array<*>).size
        3 -> position > 0
        4 -> position < (source as ByteArray).size
        5 -> position < (source as IntArray).size
        6 -> position < (source as LongArray).size
        7 -> position < (source as ShortArray).size
        else -> position < (source as IndexedList).count()
    }

    override fun next(): Any? = when (kind) {
        // A null child, as getChildAt gives outside the child range, becomes
        // IndexOutOfBoundsException.
        0 -> position++.let((source as ViewGroup)::getChildAt) ?: throw IndexOutOfBoundsException()
        1 -> position++.let((source as IndexedSource)::valueAt)
        2 -> try {
            (source as Array<*>)[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so a failed next leaves position where it was.
            position--
            throw NoSuchElementException(e.message)
        }
        // With count 3, position runs 3, 2, 1 and reads elements 0, 1, 2, so elements come out in
        // ascending index order.
        3 -> (source as ReversedArrayCursor).let { it.elements[it.count - position--] }
        // Kinds 4 to 7 check bounds before reading and advance only after, so a failed call leaves
        // position unchanged.
        4 -> (source as ByteArray).let { data ->
            if (position >= data.size)
                throw NoSuchElementException(position.toString())
            ByteValue((position++).let(data::get))
        }
        5 -> (source as IntArray).let { data ->
            if (position >= data.size)
                throw NoSuchElementException(position.toString())
            IntValue((position++).let(data::get))
        }
        6 -> (source as LongArray).let { data ->
            if (position >= data.size)
                throw NoSuchElementException(position.toString())
            LongValue((position++).let(data::get))
        }
        7 -> (source as ShortArray).let { data ->
            if (position >= data.size)
                throw NoSuchElementException(position.toString())
            ShortValue((position++).let(data::get))
        }
        else -> when {
            // The bounds check comes first, so an exhausted list gives NoSuchElementException
            // instead of a read past count().
            !hasNext() -> throw NoSuchElementException()
            else -> position++.let((source as IndexedList)::get)
        }
    }

    override fun remove() {
        when (kind) {
            // The pre-decrement removes the child that next last returned and steps back, so the
            // child that shifts into that index is the one read next.
            0 -> (source as ViewGroup).removeViewAt(--position)
            1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
