/*
 * Routes each home-screen tap by the index fixed at construction: every case logs an analytics
 * event, then navigates, shows a dialog, opens the camera or fetches the location. WeatherUiUpdate
 * gives the weather card index 6 when idle, 7 on error and 8 when loaded. Camera cases store the
 * mode on the fragment's location state first, because CameraLaunchRunnable navigates the same way
 * for every index.
 */
package app.home;

import android.view.View;

import app.comingsoon.ui.ComingSoonDialogFragment;
import app.disease.IdentifyMode;
import app.helpers.AppUtils;
import kotlin.Unit;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment;

public final class HomeClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int index) {
        this.index = index;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        switch (index) {
            case 0:
                AppUtils.logEvent(fragment, "tab_home_click_care_guides", null);
                AppUtils.navigateWithBundle(fragment, R.id.care_guides_search, null);
                break;
            case 1: {
                AppUtils.logEvent(fragment, "tab_home_click_reminder", null);
                // The dialog's identify callback sets IDENTIFY mode and runs the camera runnable
                // directly, not through showInterstitialOrRun as case 3 does; it returns
                // Unit.INSTANCE because the callback is a Kotlin function type.
                ComingSoonDialogFragment dialog = new ComingSoonDialogFragment();
                dialog.setOnIdentifyClick(() -> {
                    fragment.getLocationState().mode = IdentifyMode.IDENTIFY;
                    new CameraLaunchRunnable(fragment, 0).run();
                    return Unit.INSTANCE;
                });
                dialog.show(fragment.getChildFragmentManager(), "ComingSoonDialogFragment");
                break;
            }
            case 2:
                AppUtils.logEvent(fragment, "tab_home_click_disease", null);
                AppUtils.navigateWithBundle(fragment, R.id.common_diseases, null);
                break;
            case 3:
                AppUtils.logEvent(fragment, "tab_home_click_identify", null);
                fragment.getLocationState().mode = IdentifyMode.IDENTIFY;
                // The subscription manager's busy value and the camera runnable go to the helper
                // under the placement key full_main_click, which case 4 shares.
                AppUtils.showInterstitialOrRun(
                        fragment, "full_main_click", fragment.subscriptionManager.getValue().getBusy(), new CameraLaunchRunnable(fragment, 0));
                break;
            case 4:
                AppUtils.logEvent(fragment, "tab_home_click_diagnose", null);
                fragment.getLocationState().mode = IdentifyMode.DIAGNOSE;
                // CameraLaunchRunnable handles index 1 the same as index 0, so the DIAGNOSE mode
                // stored above is what makes this the diagnose flow.
                AppUtils.showInterstitialOrRun(
                        fragment, "full_main_click", fragment.subscriptionManager.getValue().getBusy(), new CameraLaunchRunnable(fragment, 1));
                break;
            case 5:
                AppUtils.logEvent(fragment, "tab_home_click_banner_iap", null);
                // Query "home" and isOffline false are stored on the location state before
                // navigating, and the same "home" key chooses the paywall layout id.
                fragment.getLocationState().query = "home";
                fragment.getLocationState().isOffline = false;
                AppUtils.navigateWithBundle(fragment, fragment.subscriptionManager.getValue().paywallLayoutId("home"), null);
                break;
            case 6: {
                AppUtils.logEvent(fragment, "tab_home_click_get_weather", null);
                String[] permissions = HomeFragment.LOCATION_PERMISSIONS;
                int count = permissions.length;

                // Ask for the permissions if any of them is not granted yet
                for (int i = 0; i < count; ++i) {
                    String permission = permissions[i];
                    // The first missing permission requests the whole set and returns; the
                    // answer fetches the location if any of them is granted.
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                        fragment.locationPermissionLauncher.launch(HomeFragment.LOCATION_PERMISSIONS);
                        // Returning exits onClick, so fetchLastLocation is skipped while any
                        // permission is still missing.
                        return;
                    }
                }
                HomeFragment.fetchLastLocation(fragment);
                break;
            }
            // Same permission check as case 6; WeatherUiUpdate puts this index on the error card,
            // so a tap there re-checks permissions and fetches the location again.
            case 7: {
                AppUtils.logEvent(fragment, "tab_home_click_get_weather", null);
                String[] permissions = HomeFragment.LOCATION_PERMISSIONS;
                int count = permissions.length;

                for (int i = 0; i < count; ++i) {
                    String permission = permissions[i];
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                        fragment.locationPermissionLauncher.launch(HomeFragment.LOCATION_PERMISSIONS);
                        return;
                    }
                }
                HomeFragment.fetchLastLocation(fragment);
                break;
            }
            // Reached by index 8 from the loaded weather card and by any other unlisted index; it
            // logs the same event as 6 and 7 but fetches the location without checking
            // permissions.
            default:
                AppUtils.logEvent(fragment, "tab_home_click_get_weather", null);
                HomeFragment.fetchLastLocation(fragment);
                break;
        }
    }
}
