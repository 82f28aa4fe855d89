/*
 * Shows the plant's capitalized common name in the toolbar title only while the app bar is fully
 * collapsed, and hides it again once the bar expands. Both Ref holders are shared with whoever
 * creates the listener: the IntRef caches the scroll range, with -1 meaning not yet measured, and
 * the BooleanRef records whether the title is showing.
 */
package app.evvinix

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_detail.EvviNixDetailFragment
import kotlin.jvm.internal.Ref
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener as OffsetChangedListener
import viewbinding.EvviNixDetailBinding

class AppBarOffsetListener(
    private val scrollRangeRef: Ref.IntRef,
    private val binding: EvviNixDetailBinding,
    private val fragment: EvviNixDetailFragment,
    private val plant: PlantForSearch,
    private val titleVisibleFlag: Ref.BooleanRef
) : OffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The range is measured on the first callback only, and a null appBarLayout throws here.
        if (scrollRangeRef.element == -1) {
            scrollRangeRef.element = appBarLayout?.totalScrollRange!!
        }
        // The offset runs from 0 when expanded to minus the range when collapsed, so a range of
        // 300 with an offset of -300 sums to 0.
        if (scrollRangeRef.element + verticalOffset == 0) {
            binding.plantNameTb.visibility = View.VISIBLE
            binding.plantNameTb.text = EvviNixDetailFragment.capitalizeCommonName(plant)
            titleVisibleFlag.element = true
        } else {
            if (titleVisibleFlag.element) {
                binding.plantNameTb.visibility = View.GONE
                titleVisibleFlag.element = false
            }
        }
    }
}
