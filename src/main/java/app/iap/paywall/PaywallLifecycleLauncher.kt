/*
 * Ties paywall event collection to the fragment lifecycle: each time the fragment reaches STARTED
 * a PaywallStateLauncher runs, and that run is cancelled when the lifecycle drops below STARTED.
 */
package app.iap.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import viewbinding.IapPaywallBinding

class PaywallLifecycleLauncher(private val fragment: IapPaywallV2Fragment, private val binding: IapPaywallBinding) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, PaywallStateLauncher(fragment, binding)::invoke)
    }
}
