package app.diagnosis.ui

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import org.koin.android.ext.android.get

// Resolves DetailResultFragment's dependencies from its Koin scope: 0 -> SubscriptionManager,
// 1 -> IdentifyController, anything else -> the fragment itself.
class ResultFragmentProvider(
    val fragment: DetailResultFragment,
    val kind: Int,
) : () -> Any? {
    /**
     * Nothing is cached here; every invoke() looks the dependency up again.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Resolved from the fragment's Koin scope at call time, not when the provider is built.
            fragment.get<SubscriptionManager>()
        }
        1 -> {
            fragment.get<IdentifyController>()
        }
        else -> fragment
    }
}
