package app.evvinix.search

import app.core2.SubscriptionManager
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
class EvviNixSearchScopeProvider(
    private val fragment: EvviNixSearchFragment,
    private val kind: Int
) : () -> Any? {
    /**
     * kind 0 passes SubscriptionManager and a Koin Scope taken from the fragment to _await; any
     * other kind returns the fragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val koinScope: Scope = fragment.getKoinScope()
            koinScope.get<SubscriptionManager>()
        }
        else -> fragment
    }
}
