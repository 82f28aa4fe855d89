/*
 * Handles clicks on the explore home screen by an action code fixed when the listener is built.
 * Code 0 opens the popular plants destination. Code 1 prepares the identify controller and opens a
 * paywall layout. Any other code logs a search click event and opens plant search.
 */
package app.explore.suggestions;

import android.view.View;

import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment;

import app.core2.IdentifyController;
import app.core2.SubscriptionManager;
import app.helpers.AppUtils;

public final class ExploreHomeClickListener implements View.OnClickListener {

    public final int action;
    public final ExploreHomeFragment fragment;

    public ExploreHomeClickListener(ExploreHomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppUtils.navigateWithBundle(fragment, R.id.popular_plants, null);
                return;
            case 1:
                // Both query and offline are set on the controller before navigation starts.
                IdentifyController controller = fragment.homeViewModel.getValue();
                controller.query = "other";
                fragment.homeViewModel.getValue().isOffline = false;
                // The paywall destination id comes from the settings view model for the same
                // "other" key that was written to the controller's query.
                AppUtils.navigateWithBundle(fragment, fragment.settingsViewModel.getValue().paywallLayoutId("other"), null);
                return;
            // Every code other than 0 and 1 lands here, for example 2 or -1.
            default:
                AppUtils.logEvent(fragment, "tab_explore_click_search", null);
                AppUtils.navigateWithBundle(fragment, R.id.search_plants, null);
                return;
        }
    }
}
