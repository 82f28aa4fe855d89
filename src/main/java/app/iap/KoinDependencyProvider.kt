package app.iap

import com.bumptech.glide.c_2
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import timertask.ScopeResolver
import kotlin.jvm.internal.z_2

// Helper: Lấy đối tượng Dependency động
class KoinDependencyProvider(
    private val fragment: IapPaywallV1Fragment,
    private val index: Int,
) : () -> Any? {
    /**
     * index picks the type: 0 resolves IdentifyController, 1 SubscriptionManager, and any other
     * value PurchaseViewModel. Every call looks up the scope from the fragment again and passes
     * null for the last two arguments.
     */
    override fun invoke() = when (index) {
        0 -> {
            val scope = c_2.m(fragment)
            ScopeResolver.resolve(z_2.a, IdentifyController::class.java, scope, null, null)
        }
        1 -> {
            val scope = c_2.m(fragment)
            ScopeResolver.resolve(z_2.a, SubscriptionManager::class.java, scope, null, null)
        }
        else -> {
            val scope = c_2.m(fragment)
            ScopeResolver.resolve(z_2.a, PurchaseViewModel::class.java, scope, null, null)
        }
    }
}
