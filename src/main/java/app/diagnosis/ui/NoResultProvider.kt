package app.diagnosis.ui

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import org.koin.android.ext.android.get

// Resolves NoResultFragment's dependencies from its Koin scope: 0 -> IdentifyController,
// anything else -> SubscriptionManager.
class NoResultProvider(
    val fragment: NoResultFragment,
    val kind: Int,
) : () -> Any? {
    /**
     * The kind numbering differs from ResultFragmentProvider: here 0 is IdentifyController, and no
     * kind returns the fragment itself.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.get<IdentifyController>()
        }
        else -> {
            fragment.get<SubscriptionManager>()
        }
    }
}
