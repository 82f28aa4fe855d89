/*
 * Back-press callback that, while enabled, consumes back presses without acting, which blocks back
 * navigation.
 */
package ads.rewarded;

import androidx.activity.OnBackPressedCallback;

public final class ConsentOptionDialog extends OnBackPressedCallback {
    // Intentionally does nothing.
    @Override
    public final void handleOnBackPressed() {}

    public ConsentOptionDialog(boolean enabled) {
        super(enabled);
    }
}
