package mk;

import androidx.navigation.fragment.NavHostFragment;

import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment;

import app.core2.ConfigureScanCount;
import app.core2.IdentifyController;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind 0 leaves the camera (after the back or close interstitial); kind 1 grants the scan that a
 * watched rewarded ad earned, raising the free-scan limit by one.
 */
public final class IdentifyCameraBackRunnable implements Runnable {
    private final IdentifyDiagnoseCameraFragment fragment;
    private final int kind;

    public IdentifyCameraBackRunnable(IdentifyDiagnoseCameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Nothing to leave once the view is gone or the activity is finishing.
            if (fragment.getActivity() == null) {
                return;
            }
            NavHostFragment.findNavController(fragment).popBackStack();
        } else {
            IdentifyController controller = fragment.getIdentifyViewModel();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(controller.scope), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new ConfigureScanCount(controller, null));
        }
    }
}
