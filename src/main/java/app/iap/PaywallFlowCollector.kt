/*
 * Collects the fragment's productsState flow and rebinds the paywall with a new
 * PaywallPricesBinder; collectLatest cancels an unfinished bind when a newer state arrives.
 */
package app.iap

import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.IapPaywallV1Binding

class PaywallFlowCollector(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    suspend fun collectProducts() {
        fragment.viewModel.productsState.collectLatest { state ->
            PaywallPricesBinder(fragment, binding).bind(state)
        }
    }
}
