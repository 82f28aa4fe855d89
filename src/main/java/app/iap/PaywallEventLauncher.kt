package app.iap

import androidx.lifecycle.b1_2
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import viewbinding.IapPaywallV1Binding

class PaywallEventLauncher(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    /**
     * Like the products launcher, purchase results are collected inside the block given to b1_2.j.
     */
    suspend fun launchEvents() = b1_2.j(fragment) {
        PaywallEventCollector(fragment, binding).collectEvents()
    }
}
