package app.search

/** What the search screen's input tells SearchPlantViewModel: SearchQuery or ScrollQuery. */
interface SearchAction

/** What the search screen's taps tell SearchPlantViewModel: ClickPlantItem or ClearQueryEvent. */
interface SearchPlantEvent

/** The plant detail request is over; the screen is idle again. */
object ClearQueryEvent : SearchPlantEvent

/** Whether a tapped plant's detail is being fetched. */
sealed interface SearchState {
    object Idle : SearchState
    object PlantLoading : SearchState
}

/** The outcome of fetching a tapped plant's detail: PlantLoadSuccess or PlantLoadError. */
interface PlantDetailsState

object PlantLoadError : PlantDetailsState
