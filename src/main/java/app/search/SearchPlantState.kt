/*
 * Plain holder for query text and two scroll tracking fields, with no logic of its own.
 */
package app.search

data class SearchPlantState(
    val query: String,
    val lastQueryScrolled: String,
    val hasNotScrolledForCurrentSearch: Boolean
)
