package app.evvinix.search

import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
class EvviNixSearchScopeProvider(
    private val fragment: EvviNixSearchFragment,
    private val kind: Int
) : () -> Any? {
    /**
     * kind 0 passes SubscriptionManager and a Koin Scope taken from the fragment to
     * resolveFromScope; any other kind returns the fragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val koinScope: Scope = fragment.getKoinScope()
            GeneralUtils.resolveFromScope(ReflectionFactory(), SubscriptionManager::class.java, koinScope, null, null)
        }
        else -> fragment
    }
}
