package app.explore.plants

import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import injection.ScopeLookup
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.z_2
import org.koin.core.scope.Scope
import shared.PlantsSharedViewModel

class PopularPlantsProvider(
    val fragment: PopularPlantsFragment,
    // 0 resolves the shared view model from the fragment's scope; any other value yields the fragment
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The scope is looked up from the fragment on every invoke. Nothing is cached
                // here, so each call resolves again.
                val scope: Scope = com.bumptech.glide.c_2.m(fragment)
                ScopeLookup.resolve(z_2.a, PlantsSharedViewModel::class.java, scope, null, null)
            }
            else -> fragment
        }
    }
}
