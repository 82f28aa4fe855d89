package app.iap

import kotlinx.coroutines.flow.update

/**
 * Kind 0 reports a failed restore, 1 success and any other value a failed purchase.
 */
class PurchaseStateUpdater(val owner: PurchaseViewModel, val kind: Int) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> owner._purchaseState.update { PurchaseRestoreFailed }
            // Throws if no product is selected when this runs.
            1 -> owner._purchaseState.update { PurchaseSuccess(owner.selectedProduct!!) }
            else -> owner._purchaseState.update { PurchaseFailed }
        }
    }
}
