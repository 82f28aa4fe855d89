/*
 * Groups the care-guide tab's native ad view with a ReportSender and two nested bindings under a
 * LinearLayout root.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import care.ReportSender
import com.veltelix.ads.NativeAdView
import layouts.InfoRowsBinding

/** The result screen's care-guide tab. */
class PlantInfoCareGuideBinding(
    val rootView: LinearLayout,
    val nativeAdIdentifyResultCareLevel: NativeAdView,
    val plantCare: ReportSender,
    val plantCareLevel: PlantCareLevelBinding,
    val plantConditions: InfoRowsBinding,
) : ViewBinding {
    /**
     * Returns that root as View.
     */
    override fun getRoot(): View = rootView
}
