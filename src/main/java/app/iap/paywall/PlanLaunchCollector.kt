/*
 * Restarts state collection each time the fragment reaches STARTED and cancels it when the
 * fragment drops below STARTED. collect() suspends until the fragment's lifecycle is destroyed.
 */
package app.iap.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import viewbinding.IapPaywallBinding

/**
 * IapPaywallV2 - PlanLaunchCollector
 * Launches repeatOnLifecycle for state.
 */
class PlanLaunchCollector(
    private val fragment: IapPaywallV2Fragment,
    private val binding: IapPaywallBinding,
) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each restart builds a new collector, which holds only the fragment and binding.
            val planStateCollector = PlanStateCollector(
                fragment,
                binding
            )
            planStateCollector.collect()
        }
    }
}
