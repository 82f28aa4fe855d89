package app.iap.paywall

/** What the v2 paywall's purchase or restore came to; PaywallViewModel.eventFlow holds the latest. */
sealed interface PaywallState {
    /** Nothing to show. */
    object None : PaywallState

    /** A purchase or restore is under way. */
    object Started : PaywallState
}

object RestoreFailed : PaywallState

object PurchaseFailed : PaywallState
