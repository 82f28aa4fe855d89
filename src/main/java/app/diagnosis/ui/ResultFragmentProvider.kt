/*
 * Wraps a DetailResultFragment and a selector number so that calling the instance yields one
 * dependency for that fragment, or the fragment itself.
 */
package app.diagnosis.ui

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves DetailResultFragment's dependencies from its Koin scope: 0 -> SubscriptionManager,
// 1 -> IdentifyController, anything else -> the fragment itself.
@OptIn(KoinInternalApi::class)
class ResultFragmentProvider(
    val fragment: DetailResultFragment,
    val kind: Int,
) : () -> Any? {
    /**
     * kind is fixed when the provider is built, so an instance built with 2, -1 or any other value
     * outside 0 and 1 always returns the fragment without touching Koin.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The scope is looked up at call time, so the provider can exist before the fragment's
            // Koin scope does, provided it is invoked later.
            val scope = fragment.getKoinScope()
            GeneralUtils.resolveFromScope(
                ReflectionFactory(),
                SubscriptionManager::class.java,
                scope,
                null,
                null
            )
        }
        // The same lookup as branch 0, differing only in the requested class.
        1 -> {
            val scope = fragment.getKoinScope()
            GeneralUtils.resolveFromScope(
                ReflectionFactory(),
                IdentifyController::class.java,
                scope,
                null,
                null
            )
        }
        else -> fragment
    }
}
