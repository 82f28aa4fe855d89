/*
 * Supplies objects on demand for the healthy-plant screen: type 0 resolves a SubscriptionManager
 * through Koin's get on the fragment, and any other type returns the fragment itself.
 */
package quaroNia

import app.core2.SubscriptionManager
import org.koin.android.ext.android.get
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment

class HealthyPlantProvider(
    private val fragment: DiagnoseHealthyPlantFragment,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.get<SubscriptionManager>()
            else -> fragment
        }
    }
}
