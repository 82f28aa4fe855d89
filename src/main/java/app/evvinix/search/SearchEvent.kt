/*
 * Screen event that carries a search query and prints as Search(query=…).
 */
package app.evvinix.search

data class SearchEvent(
    val query: String
) : ScreenEvent {
    override fun toString(): String = "Search(query=$query)"
}
