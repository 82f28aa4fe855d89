package more

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreFragment
import org.koin.android.ext.android.getKoin

/**
 * Supplies a dependency from the fragment's Koin container. Index 0 yields
 * IdentifyController, and any other index yields SubscriptionManager.
 */
class MoreKoinProvider(
    private val fragment: MoreFragment,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val scope = fragment.getKoin()
                scope.get<IdentifyController>(qualifier = null)
            }

            else -> {
                val scope = fragment.getKoin()
                scope.get<SubscriptionManager>(qualifier = null)
            }
        }
    }
}
