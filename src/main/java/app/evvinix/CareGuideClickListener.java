/*
 * Click handler for an EvviNixDetailFragment; each click passes the fragment to
 * AppUtils.popBackStackToStart.
 */
package app.evvinix;

import android.view.View;

import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_detail.EvviNixDetailFragment;

import app.helpers.AppUtils;

public final class CareGuideClickListener implements View.OnClickListener {

    public final int mode;
    public final EvviNixDetailFragment fragment;

    public CareGuideClickListener(EvviNixDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Case 0 and the default branch are identical, so every mode value leads a click to the
        // same popBackStackToStart call on the same fragment.
        switch (mode) {
            case 0:
                EvviNixDetailFragment evviNixDetailFragment = fragment;
                AppUtils.popBackStackToStart(evviNixDetailFragment);
                break;
            default:
                EvviNixDetailFragment evviNixDetailFragment4 = fragment;
                AppUtils.popBackStackToStart(evviNixDetailFragment4);
                break;
        }
    }
}
