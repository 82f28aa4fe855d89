/*
 * Paywall event after a restore, carrying the restored product id, possibly empty.
 */
package app.iap.paywall

data class RestoreWithPremium(
    val productId: String,
) : PaywallState
