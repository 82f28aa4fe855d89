package app.capturedimage

/**
 * What the scanning screen shows or where it goes next; LifecycleStartCollector acts on each.
 */
sealed interface CapturedImageState

/** A result already acted on: nothing to do. */
object IdleState : CapturedImageState

/** Identification found nothing, or not a plant: no_result with errorCode 0. */
object EmptyResultState : CapturedImageState

/** Diagnosis gave no usable health verdict: no_result with errorCode 0. */
object EmptyDiagnosisState : CapturedImageState

/** The plant looks healthy: diagnose_healthy_plant. */
object HealthyState : CapturedImageState

/** The full plant is to be loaded again after the scan interstitial. */
object FullScanRetryState : CapturedImageState
