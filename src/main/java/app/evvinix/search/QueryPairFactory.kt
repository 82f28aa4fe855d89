package app.evvinix.search

/** Pairs a search event with a scroll event. */
object QueryPairFactory {
    /**
     * Keeps argument order: first is the search event, second the scroll event; never suspends.
     */
    suspend operator fun invoke(search: SearchEvent, scroll: ScrollEvent): Pair<SearchEvent, ScrollEvent> =
        Pair(search, scroll)
}
