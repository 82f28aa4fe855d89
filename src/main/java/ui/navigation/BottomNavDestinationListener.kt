/*
 * Keeps MainFragment.selectedTab in step with navigation by mapping the four main tab destinations
 * to indices 0 to 3 as each change arrives. A click event is logged only when the tab actually
 * changes. Any other destination falls through the when, leaving selectedTab unchanged.
 */
package ui.navigation

import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.main.MainFragment

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class BottomNavDestinationListener(val fragment: MainFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val destinationId = destination.id

        // Only update when a main tab is selected, ignoring other main nav destinations
        when (destinationId) {
            R.id.home_feature -> {
                // The check runs before the assignment, so it sees the previous tab. With
                // selectedTab at 1, reaching home logs home_click_home and sets 0, and a second
                // arrival at home logs nothing.
                if (fragment.selectedTab != 0) {
                    AppUtils.logEvent(fragment, "home_click_home", null)
                }
                fragment.selectedTab = 0
            }

            R.id.explore_feature -> {
                if (fragment.selectedTab != 1) {
                    AppUtils.logEvent(fragment, "home_click_explore", null)
                }
                fragment.selectedTab = 1
            }

            R.id.my_plant_feature -> {
                if (fragment.selectedTab != 2) {
                    AppUtils.logEvent(fragment, "home_click_my_plants", null)
                }
                fragment.selectedTab = 2
            }

            R.id.more_feature -> {
                if (fragment.selectedTab != 3) {
                    AppUtils.logEvent(fragment, "home_click_more", null)
                }
                fragment.selectedTab = 3
            }
        }
    }
}
