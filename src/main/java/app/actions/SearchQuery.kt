package app.actions

/**
 * Search action holding the query and optional category; toString prints Search.
 */
data class SearchQuery(
    val query: String,
    val category: String?
) : SearchAction {
    override fun toString(): String = "Search(query=$query, category=$category)"
}
