/*
 * Immutable holder for a query, the last scrolled query and a scroll flag.
 */
package app.evvinix.search

data class EvviNixSearchState(
    val query: String,
    val lastQueryScrolled: String,
    val hasNotScrolledForCurrentSearch: Boolean
)
