/*
 * Resolves one of three dependencies from the paywall fragment's Koin scope, chosen by index, and
 * exposes it as a no-argument function returning Any?. Index 0 gives IdentifyController, 1 gives
 * SubscriptionManager, and any other value, including negatives, gives PurchaseViewModel.
 */
package app.iap

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager

// Helper: Lấy đối tượng Dependency động
@OptIn(KoinInternalApi::class)
class KoinDependencyProvider(
    private val fragment: IapPaywallV1Fragment,
    private val index: Int,
) : () -> Any? {
    /**
     * Nothing is cached here; each call looks up the scope and asks it again.
     */
    override fun invoke() = when (index) {
        0 -> {
            val scope = fragment.getKoinScope()
            scope.get<IdentifyController>(IdentifyController::class, null, null)
        }
        1 -> {
            val scope = fragment.getKoinScope()
            scope.get<SubscriptionManager>(SubscriptionManager::class, null, null)
        }
        else -> {
            val scope = fragment.getKoinScope()
            scope.get<PurchaseViewModel>(PurchaseViewModel::class, null, null)
        }
    }
}
