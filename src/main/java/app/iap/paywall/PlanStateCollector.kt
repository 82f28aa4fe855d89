/*
 * Feeds each state from the paywall view model's uiStateFlow into a new PlanBindingCollector. It
 * returns only if that flow completes or the collecting coroutine is cancelled.
 */
package app.iap.paywall

import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.IapPaywallBinding

/**
 * IapPaywallV2 - PlanStateCollector
 * Collects flow from vm.
 */
class PlanStateCollector(
    private val fragment: IapPaywallV2Fragment,
    private val binding: IapPaywallBinding
) {
    suspend fun collect() {
        fragment.paywallViewModel.uiStateFlow
            .collectLatest { stableState ->
                val planBindingCollector = PlanBindingCollector(
                    fragment,
                    binding
                )
                planBindingCollector.update(stableState)
            }
    }
}
