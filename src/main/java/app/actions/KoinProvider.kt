/*
 * Lazy provider: kind 0 fetches IdentifyController from Koin, kind 1 SubscriptionManager, anything
 * else returns the fragment; the unchecked cast means a wrong T fails at the caller.
 */
package app.actions

import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import org.koin.android.ext.android.get

@Suppress("UNCHECKED_CAST")
class KoinProvider<T>(
    @JvmField val fragment: ExplorePlantsByCategoryFragment,
    @JvmField val kind: Int
) : Function0<T> {
    override fun invoke(): T {
        return when (kind) {
            0 -> fragment.get<IdentifyController>()
            1 -> fragment.get<SubscriptionManager>()
            else -> fragment
        } as T
    }
}
