package app.explore.suggestions

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import com.bumptech.glide.c_2
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import kotlin.jvm.internal.z_2

/**
 * Each call resolves one dependency. Kind 0 gives IdentifyController and kind 1 gives
 * SubscriptionManager, both looked up through the scope obtained for the fragment.
 */
class DependencyProvider(
    private val fragment: ExploreHomeFragment,
    private val kind: Int,
) : () -> Any? {

    // kind selects the dependency to resolve; any other value yields the fragment itself
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val scope = c_2.m(fragment)
                GeneralUtils.resolveFromScope(z_2.a, IdentifyController::class.java, scope, null, null)
            }
            1 -> {
                val scope = c_2.m(fragment)
                GeneralUtils.resolveFromScope(z_2.a, SubscriptionManager::class.java, scope, null, null)
            }
            else -> fragment
        }

    }
}
