package app.iap

/** What the v1 paywall's purchase or restore came to; PurchaseViewModel.purchaseState holds the latest. */
sealed interface PurchaseResult

object PurchaseIdle : PurchaseResult

object PurchaseLoading : PurchaseResult

object PurchaseFailed : PurchaseResult

object PurchaseRestoreFailed : PurchaseResult
