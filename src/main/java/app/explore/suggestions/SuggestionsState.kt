package app.explore.suggestions

/** What ExploreHomeViewModel's suggestions are: idle, loaded (SuggestedPlantsLoaded) or failed. */
interface SuggestionsState

/** No suggestions yet; the loading view stays. */
object SuggestionsIdle : SuggestionsState

/** The suggestions could not be had, or there were none. */
object SuggestionsError : SuggestionsState
