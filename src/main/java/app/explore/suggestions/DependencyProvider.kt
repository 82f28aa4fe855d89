package app.explore.suggestions

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import org.koin.android.ext.android.get

/**
 * Each call resolves one dependency. Kind 0 gives IdentifyController and kind 1 gives
 * SubscriptionManager, both looked up through the scope obtained for the fragment.
 */
@Suppress("UNCHECKED_CAST")
class DependencyProvider<T>(
    private val fragment: ExploreHomeFragment,
    private val kind: Int,
) : () -> T {

    // kind selects the dependency to resolve; any other value yields the fragment itself
    override fun invoke(): T {
        return when (kind) {
            0 -> fragment.get<IdentifyController>()
            1 -> fragment.get<SubscriptionManager>()
            else -> fragment
        } as T

    }
}
