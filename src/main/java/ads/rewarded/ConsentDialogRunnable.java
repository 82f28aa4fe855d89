/*
 * Runs a consent check at most once as a Kotlin Function0. Invoking it calls
 * ConsentUtils.checkConsent only if the shared flag was still true, and clears the flag atomically
 * so later or concurrent invocations do nothing.
 */
package ads.rewarded;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentDialogRunnable implements Function0 {
    public final AtomicBoolean flag;
    public final Activity activity;
    public final AdManager listener;
    public final boolean enable;

    public ConsentDialogRunnable(AtomicBoolean flag, ConsentUtils consentUtils, Activity activity, AdManager listener, boolean enable) {
        this.flag = flag;
        this.activity = activity;
        this.listener = listener;
        this.enable = enable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.flag.getAndSet(false)) {
            ConsentUtils.checkConsent(this.activity, this.listener, this.enable);
        }
        // Unit is returned to meet the Function0 contract.
        return Unit.INSTANCE;
    }
}
