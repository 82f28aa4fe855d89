package app.actions

/** Where a tapped plant's detail fetch on the category screen is: idle, loading, PlantSuccess or failed. */
interface ActionResult

object ExploreCategoryIdle : ActionResult

object ExploreCategoryLoading : ActionResult

/** The detail could not be had. */
object ShowAdCallback : ActionResult

/** What the category screen's input tells ExploreCategoryViewModel: SearchQuery or ScrollQuery. */
interface SearchAction
