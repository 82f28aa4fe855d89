package ads.rewarded;

import callback.EnabledCallback;

/**
 * Adds no state. The enabled flag goes straight to the superclass constructor.
 */
public final class ConsentOptionDialog extends EnabledCallback {
    // Intentionally does nothing.
    @Override
    public final void handle() {}

    public ConsentOptionDialog(boolean enabled) {
        super(enabled);
    }
}
