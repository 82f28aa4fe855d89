/*
 * Bundles a Search and a Scroll into a Pair, search first.
 */
package rendario.search

object RendaRioPairConstructor {
    operator fun invoke(search: Search, scroll: Scroll): Pair<Search, Scroll> = Pair(search, scroll)
}
