/*
 * Feeds every value of the view model's eventFlow to one PaywallStateCollector created per run.
 * Because collect does not suspend, each value is fully handled before collectLatest moves on to
 * the next.
 */
package app.iap.paywall

import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import viewbinding.IapPaywallBinding

class PaywallStateLauncher(private val fragment: IapPaywallV2Fragment, private val binding: IapPaywallBinding) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.paywallViewModel.eventFlow.collectLatest(PaywallStateCollector(fragment, binding)::collect)
    }

}
