/*
 * Supplies an object chosen by an integer kind: an IdentifyController or SubscriptionManager from
 * the fragment's Koin scope, or the fragment itself. Each invoke repeats the lookup.
 */
package rendario.search

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager

/**
 * The opt-in allows the internal Koin API used for the scope calls below.
 */
@OptIn(KoinInternalApi::class)
class FragmentProvider(
    private val kind: Int,
    private val fragment: RendaRioFragment
) : () -> Any {
    // Kinds 0 and 1 resolve a dependency from the fragment's Koin scope; any other kind yields the fragment.
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val scope = fragment.getKoinScope()
                // No qualifier and no parameters, so the unnamed definition for the class is
                // resolved; Koin throws if none exists.
                scope.get<IdentifyController>(IdentifyController::class, null, null)
            }
            1 -> {
                val scope = fragment.getKoinScope()
                scope.get<SubscriptionManager>(SubscriptionManager::class, null, null)
            }
            else -> fragment
        }
    }
}
