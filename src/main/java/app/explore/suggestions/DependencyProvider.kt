/*
 * Resolves one object for the explore home fragment on demand, as a zero-argument function
 * returning T: kind 0 gives IdentifyController and kind 1 gives SubscriptionManager, each looked
 * up in the fragment's Koin scope at call time.
 */
package app.explore.suggestions

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@Suppress("UNCHECKED_CAST")
@OptIn(KoinInternalApi::class)
class DependencyProvider<T>(
    private val fragment: ExploreHomeFragment,
    private val kind: Int,
) : () -> T {

    // kind selects the dependency to resolve; any other value yields the fragment itself
    override fun invoke(): T {
        // The unchecked cast to T does nothing at runtime, so a T that does not match the chosen
        // kind fails only where the caller uses the value.
        return when (kind) {
            0 -> {
                val scope = fragment.getKoinScope()
                GeneralUtils.resolveFromScope(ReflectionFactory(), IdentifyController::class.java, scope, null, null)
            }
            1 -> {
                val scope = fragment.getKoinScope()
                GeneralUtils.resolveFromScope(ReflectionFactory(), SubscriptionManager::class.java, scope, null, null)
            }
            else -> fragment
        } as T

    }
}
