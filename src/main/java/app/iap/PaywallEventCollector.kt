/*
 * Collects the fragment's purchaseState flow and hands each result to a new PurchaseEventHandler;
 * collectLatest cancels a still-running handler when a newer result arrives.
 */
package app.iap

import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.IapPaywallV1Binding

class PaywallEventCollector(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    suspend fun collectEvents() {
        fragment.viewModel.purchaseState.collectLatest { event ->
            PurchaseEventHandler(fragment, binding).handle(event)
        }
    }
}
