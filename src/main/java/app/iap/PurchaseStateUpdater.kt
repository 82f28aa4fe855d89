package app.iap

import kotlinx.coroutines.flow.update

/**
 * Kind 0 resets the state, 1 reports success and any other value reports cancellation.
 */
class PurchaseStateUpdater(val owner: PurchaseViewModel, val kind: Int) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> owner._purchaseState.update { PurchaseReset }
            // Throws if no product is selected when this runs.
            1 -> owner._purchaseState.update { PurchaseSuccess(owner.selectedProduct!!) }
            else -> owner._purchaseState.update { PurchaseCancelled }
        }
    }
}
