package app.iap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import viewbinding.IapPaywallV1Binding

class PaywallLaunchCollector(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    /**
     * A fresh collector is created per launch, and the products flow is collected inside the block
     * given to repeatOnLifecycle, which runs it while the fragment is at least STARTED.
     */
    suspend fun launchCollect() = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        PaywallFlowCollector(fragment, binding).collectProducts()
    }
}
