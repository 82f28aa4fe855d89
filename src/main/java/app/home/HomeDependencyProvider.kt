package app.home

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import org.koin.android.ext.android.get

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
            1 -> return fragment.get<IdentifyController>()
            else -> return fragment.get<SubscriptionManager>()
        }
    }

}
