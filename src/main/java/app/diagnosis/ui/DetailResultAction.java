/*
 * Bundles several actions of the detail result screen into one Function0, chosen by kind. Kinds 0
 * to 2 return values from the fragment's arguments, and kind 3 logs a read-more tap. Any other
 * kind leads to the diagnose camera.
 */
package app.diagnosis.ui;

import app.core2.IdentifyController;

import app.disease.IdentifyMode;

import app.helpers.AppUtils;

import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailResultAction implements Function0 {
    public final int kind;
    public final DetailResultFragment fragment;

    public DetailResultAction(DetailResultFragment detailResultFragment, int kind) {
        this.kind = kind;
        this.fragment = detailResultFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return fragment.getArgs().getPlantList();
            case 1:
                return fragment.getArgs().getImagePath();
            case 2:
                // The flag comes back boxed as an Object, like the other cases.
                return fragment.getArgs().isFromIdentify();
            case 3:
                DetailResultFragment detailResultFragment = fragment;
                detailResultFragment.logEvent("result_click_readmore", null);
                return Unit.INSTANCE;
            default:
                DetailResultFragment detailResultFragment3 = fragment;
                ((IdentifyController) detailResultFragment3.getHealthState().getValue()).mode = IdentifyMode.IDENTIFY;
                // An accurate result uses navigateToDiagnoseCamera; otherwise the screen is opened
                // by destination id with no arguments.
                if (detailResultFragment3.isResultAccurate()) {
                    AppUtils.navigateToDiagnoseCamera(detailResultFragment3);
                } else {
                    AppUtils.navigateWithBundle(detailResultFragment3, R.id.identify_diagnose_camera, null);
                }
                return Unit.INSTANCE;
        }
    }
}
