package app.actions

import com.bumptech.glide.c_2
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import org.koin.core.scope.Scope
import services.ExploreRepository
import services.ExploreService

class KoinProvider(
    @JvmField val fragment: ExplorePlantsByCategoryFragment,
    @JvmField val kind: Int
) : Function0<Any> {
    /**
     * Lookup repeats on every call; nothing is cached. Kinds 0 and 1 differ only in the requested
     * type; other kinds return the fragment itself.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val scope: Scope = c_2.m(fragment)
                scope.get<ExploreService>()
            }
            1 -> {
                val scope: Scope = c_2.m(fragment)
                scope.get<ExploreRepository>()
            }
            else -> fragment
        }
    }
}
