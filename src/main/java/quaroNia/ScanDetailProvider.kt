/*
 * Supplies objects on demand for the scan-detail screen: ids 0 and 1 resolve an IdentifyController
 * and a SubscriptionManager through Koin's get, and any other id returns the fragment itself.
 */
package quaroNia

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import org.koin.android.ext.android.get
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment

class ScanDetailProvider(
    private val fragment: DiagnoseScanDetailFragment,
    private val id: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (id) {
            0 -> fragment.get<IdentifyController>()
            1 -> fragment.get<SubscriptionManager>()
            else -> fragment
        }
}
