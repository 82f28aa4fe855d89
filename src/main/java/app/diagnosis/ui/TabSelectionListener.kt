package app.diagnosis.ui

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import com.google.android.material.tabs.TabLayout

/**
 * Mode 0 expects owner to be a DetailResultFragment; any other mode expects a ViewPager.
 */
class TabSelectionListener(
    val owner: Any,
    val mode: Int,
) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (mode) {
            // Tab 0 shows the result panel and hides the care-guide panel; tab 1 shows the care guide,
            // fires the result_click_tab_careguide / result_careguide_show analytics events, and hides result.
            0 -> {
                val result = owner as DetailResultFragment
                // A null tab, or a position other than 0 or 1, leaves both panels unchanged.
                if (tab != null && tab.position == 0) {
                    (result.binding.plantInfoOverview.root as LinearLayout).visibility = View.VISIBLE
                    (result.binding.plantInfoCareGuide.root as LinearLayout).visibility = View.GONE
                } else if (tab != null && tab.position == 1) {
                    result.logEvent("result_click_tab_careguide", null)
                    result.logEvent("result_careguide_show", null)
                    (result.binding.plantInfoOverview.root as LinearLayout).visibility = View.GONE
                    (result.binding.plantInfoCareGuide.root as LinearLayout).visibility = View.VISIBLE
                }
            }

            // Selecting a tab switches the ViewPager to that index.
            else -> {
                // Unlike mode 0, a null tab here throws NullPointerException.
                val index = tab!!.position
                (owner as ViewPager).setCurrentItem(index)
            }
        }
    }
}
