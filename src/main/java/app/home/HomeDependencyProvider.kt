package app.home

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import kotlin.jvm.internal.z_2

class HomeDependencyProvider(
    val fragment: HomeFragment,
    val mode: Int
): Function0<Any> {

    /**
     * Mode 0 returns the hosting activity, mode 1 an IdentifyController, and any other value a
     * SubscriptionManager. requireActivity throws if the fragment is detached.
     */
    override fun invoke(): Any {
        when (mode) {
            0 -> return fragment.requireActivity()
            1 -> return GeneralUtils.resolveFromScope(
                z_2.a,
                IdentifyController::class.java,
                com.bumptech.glide.c_2.m(fragment),
                null,
                null
            )
            else -> return GeneralUtils.resolveFromScope(
                z_2.a,
                SubscriptionManager::class.java,
                com.bumptech.glide.c_2.m(fragment),
                null,
                null
            )
        }
    }

}
