package rendario.search

import com.bumptech.glide.c_2
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import app.core2.IdentifyController
import app.core2.PremiumManager

/**
 * Nothing is resolved until invoke, and every call repeats the scope lookup.
 */
class FragmentProvider(
    private val kind: Int,
    private val fragment: RendaRioFragment
) : () -> Any {
    // Kinds 0 and 1 resolve a dependency from the fragment's Koin scope; any other kind yields the fragment.
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val scope = c_2.m(fragment)
                // Null qualifier and parameters ask for the default IdentifyController binding.
                scope.get<IdentifyController>(IdentifyController::class, null, null)
            }
            1 -> {
                val scope = c_2.m(fragment)
                scope.get<PremiumManager>(PremiumManager::class, null, null)
            }
            else -> fragment
        }
    }
}
