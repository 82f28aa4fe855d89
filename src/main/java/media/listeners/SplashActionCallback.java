/*
 * Runs one of three splash actions chosen by a code fixed at construction. Code 0 moves on with
 * true, code 1 asks Qonversion for its products, and any other code moves on with false.
 */
package media.listeners;

import com.nordevio.plant_identifier_diagnosis.ui.splash.SplashFragment;
import com.qonversion.android.sdk.Qonversion;

import app.core2.ProductsCallback;
import app.core2.SubscriptionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class SplashActionCallback implements Function0<Unit> {

    public final int action;
    public final SplashFragment fragment;

    public SplashActionCallback(SplashFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        switch (action) {
            case 0:
                fragment.navigateToNext(true);
                return Unit.INSTANCE;
            case 1:
                SubscriptionManager manager = fragment.getSubscriptionManager();
                // Code 2 takes the default branch, so once the products callback invokes it, the
                // splash moves on with false.
                SplashActionCallback callback = new SplashActionCallback(fragment, 2);
                Qonversion.getShared().products(new ProductsCallback(callback, manager));
                return Unit.INSTANCE;
            default:
                fragment.navigateToNext(false);
                return Unit.INSTANCE;
        }
    }
}
