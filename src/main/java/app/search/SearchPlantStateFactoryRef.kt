package app.search

/**
 * Suspend only to fit callers; ::Pair keeps search first, scroll second.
 */
typealias SearchPlantStateFactory = suspend (
    query: SearchQuery,
    currentQuery: ScrollQuery
) -> Pair<SearchQuery, ScrollQuery>

// Pairs the latest search action with the latest scroll action.
val searchPlantStateFactory: SearchPlantStateFactory = ::Pair
