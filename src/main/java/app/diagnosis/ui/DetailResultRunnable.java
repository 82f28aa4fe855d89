/*
 * Runs one of three navigations from the detail result screen to the diagnose camera, picked by
 * kind, and sets the shared controller's mode where a case needs it.
 */
package app.diagnosis.ui;

import app.core2.IdentifyController;

import app.disease.IdentifyMode;

import app.helpers.AppUtils;

import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment;

public final class DetailResultRunnable implements Runnable {
    public final int kind;
    public final DetailResultFragment fragment;

    public DetailResultRunnable(DetailResultFragment detailResultFragment, int kind) {
        this.kind = kind;
        this.fragment = detailResultFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Navigates without touching the controller's mode, so the mode set last stays in
                // effect.
                AppUtils.navigateToDiagnoseCamera(fragment);
                return;
            case 1:
                DetailResultFragment detailResultFragment = fragment;
                // Unlike DetailResultAction, this case resets the mode to IDENTIFY only on the
                // inaccurate branch; an accurate result keeps the current mode.
                if (detailResultFragment.isResultAccurate()) {
                    AppUtils.navigateToDiagnoseCamera(detailResultFragment);
                } else {
                    ((IdentifyController) detailResultFragment.getHealthState().getValue()).mode = IdentifyMode.IDENTIFY;
                    AppUtils.navigateWithBundle(detailResultFragment, R.id.identify_diagnose_camera, null);
                }
                return;
            default:
                DetailResultFragment detailResultFragment2 = fragment;
                ((IdentifyController) detailResultFragment2.getHealthState().getValue()).mode = IdentifyMode.DIAGNOSE;
                AppUtils.navigateToDiagnoseCamera(detailResultFragment2);
                return;
        }
    }
}
