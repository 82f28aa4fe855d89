/*
 * Implements Function0 so a dependency lookup can be passed around as a plain no-argument
 * function. Each invoke queries the fragment's Koin scope again rather than keeping an earlier
 * result.
 */
package app.iap.paywall

import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves one of the fragment's injected dependencies from its Koin scope, selected by index.
@OptIn(KoinInternalApi::class)
class KoinLazyProvider(private val fragment: IapPaywallV2Fragment, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any {
        // Index 0 gives IdentifyController and 1 gives SubscriptionManager. Any other value,
        // negative ones included, gives PaywallViewModel.
        return when (index) {
            0 -> fragment.getKoinScope().get<IdentifyController>(IdentifyController::class, null, null)
            1 -> fragment.getKoinScope().get<SubscriptionManager>(SubscriptionManager::class, null, null)
            else -> fragment.getKoinScope().get<PaywallViewModel>(PaywallViewModel::class, null, null)
        }
    }
}
