/*
 * Navigates the home fragment to the identify/diagnose camera destination when run, so
 * HomeClickListener can call it directly or hand it to AppUtils.showInterstitialOrRun.
 */
package app.home;

import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment;

import app.helpers.AppUtils;

public final class CameraLaunchRunnable implements Runnable {
    public final int index;
    public final HomeFragment fragment;

    public CameraLaunchRunnable(HomeFragment homeFragment, int index) {
        this.index = index;
        this.fragment = homeFragment;
    }


    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        // Both branches navigate the same way with no bundle; the diagnose click passes 1, and
        // only the mode it sets beforehand tells that flow apart.
        switch (index) {
            case 0:
                AppUtils.navigateWithBundle(fragment, R.id.identify_diagnose_camera, null);
                break;

            default:
                AppUtils.navigateWithBundle(fragment, R.id.identify_diagnose_camera, null);
                break;
        }
    }
}
