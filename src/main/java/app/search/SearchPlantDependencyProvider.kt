package app.search

import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import app.core2.SubscriptionManager
import org.koin.android.ext.android.get

/**
 * Returns Any, so callers must cast the result to the type its index implies.
 */
class SearchPlantDependencyProvider(
    private val fragment: SearchPlantFragment,
    private val index: Int
) : () -> Any {
    // Index 0 resolves the subscription manager from the fragment's Koin scope; any other index yields the fragment.
    override fun invoke(): Any = when (index) {
        0 -> {
            // The unqualified SubscriptionManager definition.
            fragment.get<SubscriptionManager>()
        }
        else -> fragment
    }
}
