package app.diagnosis.ui

import android.view.View
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener as OffsetChangedListener
import com.google.android.material.appbar.AppBarLayout
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail.TelteToFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import java.util.Locale
import kotlin.jvm.internal.Ref
import databinding.FragmentCommonDiseaseDetailBinding

// scrollState caches the app bar's total scroll range; -1 means it has not been read yet.
class ScrollOffsetListener(
    val scrollState: Ref.IntRef,
    val owner: Any,
    val payload: Any,
    val visibleFlag: Ref.BooleanRef,
    val mode: Int,
) : OffsetChangedListener {
    override fun onOffsetChanged(appBar: AppBarLayout?, offset: Int) {
        // Mode 0 expects owner to be a DetailResultFragment and payload a Plant. Any other mode
        // expects a FragmentCommonDiseaseDetailBinding and a TelteToFragment. A mismatch throws
        // ClassCastException.
        when (mode) {
            // Shows the plant name in the header once the collapsing toolbar is fully closed.
            0 -> {
                // The range is read on the first callback only and then reused, so later changes
                // to the app bar's scroll range are not picked up.
                if (scrollState.element == -1) {
                    scrollState.element = appBar!!.totalScrollRange
                }
                // Offset runs from 0 when expanded down to -totalScrollRange when collapsed. With
                // a range of 300 and offset -300 the sum is 0, meaning fully collapsed.
                val scrollRange = scrollState.element + offset
                val result = owner as DetailResultFragment
                if (scrollRange == 0) {
                    val binding = result.binding
                    binding.toolbarLayout.visibility = View.VISIBLE
                    val plant = payload as Plant
                    // Uses the first common name with its first character upper-cased via
                    // Locale.ROOT. A null or empty list gives no title text.
                    binding.plantNameTb.text = plant.commonNames
                        ?.firstOrNull()
                        ?.replaceFirstChar { it.uppercase(Locale.ROOT) }
                        ?: ""
                    // The flag lets the toolbar be hidden once, only after it was shown, instead
                    // of on every scroll event.
                    visibleFlag.element = true
                } else if (visibleFlag.element) {
                    result.binding.toolbarLayout.visibility = View.GONE
                    visibleFlag.element = false
                }
            }

            // Shows the disease title in the header once the collapsing toolbar is fully closed.
            else -> {
                if (scrollState.element == -1) {
                    scrollState.element = appBar!!.totalScrollRange
                }
                val scrollRange = scrollState.element + offset
                val collapseView = owner as FragmentCommonDiseaseDetailBinding
                if (scrollRange == 0) {
                    collapseView.diseaseNameTb.visibility = View.VISIBLE
                    collapseView.diseaseNameTb.text = (payload as TelteToFragment).diseaseTitle
                    visibleFlag.element = true
                } else if (visibleFlag.element) {
                    collapseView.diseaseNameTb.visibility = View.GONE
                    visibleFlag.element = false
                }
            }
        }
    }
}
