/*
 * Click handler that logs a result_click_share event and then starts the share intent from the
 * detail result fragment; both kind branches do the same.
 */
package app.diagnosis.ui;

import android.content.Intent;
import android.view.View;

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment;

public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final DetailResultFragment fragment;
    public final Intent shareIntent;

    public ShareClickListener(DetailResultFragment detailResultFragment, Intent intent, int kind) {
        this.kind = kind;
        this.fragment = detailResultFragment;
        this.shareIntent = intent;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DetailResultFragment detailResultFragment = fragment;
                detailResultFragment.logEvent("result_click_share", null);
                // The event is logged before the launch, so it is recorded even if starting the
                // activity throws, for instance with ActivityNotFoundException when nothing
                // handles the intent.
                detailResultFragment.startActivity(shareIntent);
                return;
            default:
                DetailResultFragment detailResultFragment2 = fragment;
                detailResultFragment2.logEvent("result_click_share", null);
                detailResultFragment2.startActivity(shareIntent);
                return;
        }
    }
}
