package app.evvinix.search

import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import com.bumptech.glide.c_2
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import kotlin.jvm.internal.z_2
import org.koin.core.scope.Scope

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
            val koinScope: Scope = c_2.m(fragment)
            GeneralUtils._await(z_2.a, SubscriptionManager::class.java, koinScope, null, null)
        }
        else -> fragment
    }
}
