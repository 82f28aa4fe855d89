package app.actions

/**
 * Search action for a scroll, with query and optional category.
 */
data class ScrollQuery(
    val currentQuery: String,
    val category: String?
) : SearchAction {
    override fun toString(): String = "Scroll(currentQuery=$currentQuery, category=$category)"
}
