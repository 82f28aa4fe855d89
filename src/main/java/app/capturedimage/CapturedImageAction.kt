package app.capturedimage

/**
 * What CapturedImageViewModel.dispatch is asked to do.
 */
sealed interface CapturedImageAction

/** Identify the picture. */
object IdentifyAction : CapturedImageAction

/** Diagnose the picture. */
object DiagnoseAction : CapturedImageAction

/** Forget the handled result. */
object ResetAction : CapturedImageAction
