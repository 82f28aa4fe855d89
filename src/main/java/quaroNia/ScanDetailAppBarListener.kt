/*
 * Shows the toolbar with the disease name once the app bar has fully collapsed and hides it again
 * when it expands, keeping the scroll range and collapsed flag in Ref holders so they persist
 * across callbacks.
 */
package quaroNia

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

class ScanDetailAppBarListener(
    private val scrollRange: IntRef,
    private val fragment: DiagnoseScanDetailFragment,
    private val collapsed: BooleanRef,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
        bar: AppBarLayout?,
        offset: Int,
    ) {
        // -1 marks the range as unread; it is filled from the bar on the first callback.
        if (scrollRange.element == -1) scrollRange.element = bar?.totalScrollRange!!
        // Show the toolbar title once the app bar is fully collapsed
        if (scrollRange.element + offset == 0) {
            fragment.binding.toolbar.visibility = View.VISIBLE
            fragment.binding.titleB.text = fragment.diseaseName
            collapsed.element = true
        } else if (collapsed.element) {
            fragment.binding.toolbar.visibility = View.GONE
            collapsed.element = false
        }
    }
}
