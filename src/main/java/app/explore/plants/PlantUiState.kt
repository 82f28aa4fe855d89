package app.explore.plants

/** Where a tapped popular plant's detail fetch is: idle, loading, PlantSuccessState or none (failed). */
interface PlantUiState

object PlantUiIdle : PlantUiState

object PlantUiLoading : PlantUiState

/** The detail could not be had. */
object PlantNoneState : PlantUiState
