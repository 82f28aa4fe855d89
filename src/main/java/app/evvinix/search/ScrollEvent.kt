/*
 * Screen event that carries a query string and prints as Scroll(currentQuery=…).
 */
package app.evvinix.search

data class ScrollEvent(
    val currentQuery: String
) : ScreenEvent {
    override fun toString(): String = "Scroll(currentQuery=$currentQuery)"
}
