/*
 * Holds the overview tab's views and nested section bindings exactly as they are passed in. It
 * looks nothing up itself, so whoever constructs it must supply every section, and getRoot returns
 * the LinearLayout given as rootView.
 */
package overview

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.core3.WorkRepository
import com.veltelix.ads.NativeAdView
import databinding.PlantHealthAreaBinding
import sections.ImageSectionBinding
import viewbinding.DiseaseCauseBinding
import viewbinding.OtherDiseasesBinding

/** The result screen's overview tab. */
class OverviewBinding(
    val rootView: LinearLayout,
    val nativeAdIdentifyResultDesc: NativeAdView,
    val plantDescArea: DiseaseCauseBinding,
    val plantDistributionArea: ImageSectionBinding,
    val plantHealthArea: PlantHealthAreaBinding,
    val plantPhotoLibArea: OtherDiseasesBinding,
    val plantTaxonomyArea: WorkRepository,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
