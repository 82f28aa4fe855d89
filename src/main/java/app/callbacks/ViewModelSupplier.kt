package app.callbacks

import app.core2.IdentifyController
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Nothing is cached: every invoke repeats the lookup.
 */
@OptIn(KoinInternalApi::class)
class ViewModelSupplier(
    private val fragment: AddEditToDoFragment,
    private val index: Int,
) : () -> Any {
    // Index 0 resolves the controller from the fragment's Koin scope; any other index supplies the fragment itself.
    override fun invoke(): Any = when (index) {
        0 -> {
            val scope: Scope = fragment.getKoinScope()
            // Koin's get throws when this scope has no IdentifyController definition.
            scope.get<IdentifyController>()
        }
        else -> fragment
    }
}
