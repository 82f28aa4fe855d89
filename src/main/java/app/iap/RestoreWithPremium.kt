/*
 * Restore result holding the restored product id, empty when none.
 */
package app.iap

data class RestoreWithPremium(val productId: String) : PurchaseResult
