/*
 * Immutable value of two query strings and a flag, compared field by field.
 */
package rendario.search

data class RendaRioState(
    val query: String,
    val lastQueryScrolled: String,
    val hasNotScrolledForCurrentSearch: Boolean
)
