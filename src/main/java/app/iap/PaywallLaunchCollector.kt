package app.iap

import androidx.lifecycle.b1_2
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import viewbinding.IapPaywallV1Binding

class PaywallLaunchCollector(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    /**
     * A fresh collector is created per launch, and the products flow is collected inside the block
     * given to b1_2.j.
     */
    suspend fun launchCollect() = b1_2.j(fragment) {
        PaywallFlowCollector(fragment, binding).collectProducts()
    }
}
