/*
 * Paywall event carrying the product bought by a successful purchase.
 */
package app.iap.paywall

import com.qonversion.android.sdk.dto.products.QProduct

data class PurchaseSuccess(
    val purchasedProduct: QProduct,
) : PaywallState
