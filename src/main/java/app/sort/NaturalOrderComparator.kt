/*
 * Orders values by their own compareTo: order 0 is ascending and any other order is descending,
 * exposed as two shared instances.
 */
package app.sort

class NaturalOrderComparator(val order: Int) : java.util.Comparator<Any> {

    companion object {
        @JvmField
        val ASCENDING: NaturalOrderComparator = NaturalOrderComparator(0)

        @JvmField
        val DESCENDING: NaturalOrderComparator = NaturalOrderComparator(1)
    }

    override fun compare(a: Any?, b: Any?): Int {
        return when (order) {
            // For example, compare(1, 2) is negative when ascending; descending swaps the
            // arguments, so it is positive. A null or non-Comparable value throws on the cast.
            0 -> (a as Comparable<Any>).compareTo(b as Comparable<Any>)
            else -> (b as Comparable<Any>).compareTo(a as Comparable<Any>)
        }
    }

    /**
     * Returns the other shared instance instead of wrapping this one.
     */
    override fun reversed(): java.util.Comparator<Any> {
        return when (order) {
            0 -> NaturalOrderComparator.DESCENDING
            else -> NaturalOrderComparator.ASCENDING
        }
    }
}
