package app.actions

/**
 * Snapshot of the category search query and its scroll tracking flags.
 */
data class SearchPlantsByCategoryState(
    val query: String,
    val lastQueryScrolled: String,
    val hasNotScrolledForCurrentSearch: Boolean
)
