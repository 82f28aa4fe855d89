/*
 * Search action holding the query text; toString labels it Search.
 */
package app.search

data class SearchQuery(
    val query: String
) : SearchAction {
    override fun toString(): String = "Search(query=$query)"
}
