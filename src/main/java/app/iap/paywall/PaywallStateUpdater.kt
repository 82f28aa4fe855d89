/*
 * Sets the view model's eventState to an outcome chosen by index: 0 means restore failed, 1 means
 * purchase success, and any other value means purchase failed.
 */
package app.iap.paywall

import kotlinx.coroutines.flow.update

class PaywallStateUpdater(private val viewModel: PaywallViewModel, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> viewModel.eventState.update { RestoreFailed }
            // Throws if selectedProduct is null at call time.
            1 -> viewModel.eventState.update { PurchaseSuccess(viewModel.selectedProduct!!) }
            else -> viewModel.eventState.update { PurchaseFailed }
        }
    }
}
