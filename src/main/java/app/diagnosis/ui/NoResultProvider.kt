/*
 * Wraps a NoResultFragment and a selector number so that calling the instance fetches one
 * dependency for that fragment on demand.
 */
package app.diagnosis.ui

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves NoResultFragment's dependencies from its Koin scope: 0 -> IdentifyController,
// anything else -> SubscriptionManager.
@OptIn(KoinInternalApi::class)
class NoResultProvider(
    val fragment: NoResultFragment,
    val kind: Int,
) : () -> Any? {
    /**
     * kind is fixed at construction, so a given instance always resolves the same type; nothing is
     * cached here, and each call repeats the lookup.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The scope is fetched when invoke runs, not when the provider is built, so an
            // instance can be created before the fragment's Koin scope is ready as long as it is
            // called afterwards.
            val scope = fragment.getKoinScope()
            GeneralUtils.resolveFromScope(
                ReflectionFactory(),
                IdentifyController::class.java,
                scope,
                null,
                null
            )
        }
        else -> {
            val scope = fragment.getKoinScope()
            // Both branches pass the same arguments and differ only in the requested class.
            GeneralUtils.resolveFromScope(
                ReflectionFactory(),
                SubscriptionManager::class.java,
                scope,
                null,
                null
            )
        }
    }
}
