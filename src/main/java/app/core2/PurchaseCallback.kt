/*
 * Handles the entitlements returned after a purchase. Success requires an active entitlement whose
 * productId equals the purchased product's qonversionID. On success the manager gets setBusy(true)
 * and onSuccess runs; otherwise it gets setBusy(false) and onFailure runs.
 */
package app.core2

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback

class PurchaseCallback(
    private val onFailure: () -> Unit,
    private val billing: SubscriptionManager,
    private val onSuccess: () -> Unit,
    private val product: QProduct
) : QonversionEntitlementsCallback {

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        "Purchase entitlements: $entitlements"

        // Active entitlements for other products do not count.
        val active = entitlements.values
            .firstOrNull { it.productId == product.qonversionID }

        if (active != null && active.isActive) {
            "Purchase success: $active"
            SubscriptionManager.setBusy(billing, true)
            onSuccess()
        } else {
            "Purchase failed: $active"
            SubscriptionManager.setBusy(billing, false)
            onFailure()
        }
    }

    /**
     * An error calls onFailure without calling setBusy.
     */
    override fun onError(error: QonversionError) {
        "Purchase Error: ${error.description}"
        onFailure()
    }

}
