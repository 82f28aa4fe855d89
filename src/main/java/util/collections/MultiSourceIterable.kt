package util.collections

import cursors.ReversedArrayCursor
import iterators.FlatteningIterator
import markers.ChildIterable
import sources.IterableSource
import viewtree.children.MultiKindIterator

/**
 * An `Iterable` over a backing [source] whose kind is selected by [kind]:
 * 0 a cursor, 1 an array, 2 a function producing an iterator, otherwise an [IterableSource].
 */
class MultiSourceIterable(val source: Any, val kind: Int) :
    Iterable<Any?>,
    ChildIterable {
    /**
     * Fixes kind 2, so each iterator() call invokes make again.
     */
    constructor(make: () -> Iterator<*>) : this(make, 2)

    /**
     * Each call builds a fresh iterator. A source that does not match its kind fails with
     * ClassCastException here, not at construction.
     */
    override fun iterator(): Iterator<Any?> =
        when (kind) {
            0 -> MultiKindIterator(source as ReversedArrayCursor)
            1 -> (source as Array<Any?>).iterator()
            2 -> FlatteningIterator((source as () -> Iterator<*>)())
            else -> (source as IterableSource).iterator()
        }
}
