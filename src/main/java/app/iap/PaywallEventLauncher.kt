package app.iap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import viewbinding.IapPaywallV1Binding

class PaywallEventLauncher(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    /**
     * Like the products launcher, purchase results are collected inside the block given to
     * repeatOnLifecycle, which runs it while the fragment is at least STARTED.
     */
    suspend fun launchEvents() = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        PaywallEventCollector(fragment, binding).collectEvents()
    }
}
