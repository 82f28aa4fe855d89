package more

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import com.bumptech.glide.c_2
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreFragment
import org.koin.core.scope.Scope

/**
 * Supplies a dependency from the scope returned by c_2.m(fragment). Index 0 yields
 * IdentifyController, and any other index yields SubscriptionManager.
 */
class MoreKoinProvider(
    private val fragment: MoreFragment,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val scope: Scope = c_2.m(fragment)
                scope.get<IdentifyController>(qualifier = null)
            }

            else -> {
                val scope: Scope = c_2.m(fragment)
                scope.get<SubscriptionManager>(qualifier = null)
            }
        }
    }
}
