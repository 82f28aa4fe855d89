/*
 * Scroll search action holding a query string; toString labels it Scroll.
 */
package app.search

data class ScrollQuery(
    val currentQuery: String
) : SearchAction {
    override fun toString(): String = "Scroll(currentQuery=$currentQuery)"
}
