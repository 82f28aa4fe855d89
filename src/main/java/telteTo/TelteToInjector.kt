package telteTo

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail.TelteToFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.z_2

class TelteToInjector(
    val fragment: TelteToFragment,
    val name: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // name 0 resolves IdentifyController, and any other value resolves SubscriptionManager.
        // Both come from the scope obtained for this fragment.
        when (this.name) {
            0 -> {
                val scope = com.bumptech.glide.c_2.m(this.fragment)
                val clazz = IdentifyController::class.java
                return GeneralUtils.resolveFromScope(z_2.a, clazz, scope, null, null)
            }

            else -> {
                val scope = com.bumptech.glide.c_2.m(this.fragment)
                val clazz = SubscriptionManager::class.java
                return GeneralUtils.resolveFromScope(z_2.a, clazz, scope, null, null)
            }
        }
    }
}
