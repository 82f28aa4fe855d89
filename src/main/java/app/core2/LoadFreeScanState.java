/*
 * Loads the free-scan quota when the controller starts. It reads the used count and the configured
 * limit from preferences, fills in a missing limit from remote config, and publishes both as one
 * FreeScanState. invoke runs a fresh instance built through create, and invokeSuspend finishes in
 * one pass without suspending.
 */
package app.core2;

import app.billing.iap.FreeScanState;

import kotlinx.coroutines.CoroutineScope;

import auth.ApiConfig;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadFreeScanState extends SuspendLambda implements Function2<Object, Object, Object> {

    public final IdentifyController controller;

    public LoadFreeScanState(IdentifyController controller, Continuation continuation) {

        super(2, continuation);

        this.controller = controller;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadFreeScanState(controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFreeScanState) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        IdentifyController identifyController = this.controller;
        TokenStore tokenStore = identifyController.prefs;
        // Both keys default to 0 when absent, so a fresh install starts from used 0.
        int i = tokenStore.preferences.sharedPreferences.getInt("FREE_SCAN_COUNT_USED", 0);
        int i2 = tokenStore.preferences.sharedPreferences.getInt("CONFIGURED_FREE_SCAN_COUNT", 0);
        // No stored limit yet: take the remote value, or 5 when that is unset.
        if (i2 == 0) {
            // The long from remote config is narrowed to an int, which keeps only its low 32 bits.
            int remoteCount = (int) ApiConfig.getLong("scan_count");
            if (remoteCount == 0) {
                remoteCount = 5;
            }
            // Saving the chosen limit means later loads skip the remote lookup. For example, a
            // remote 0 becomes 5, is stored, and is read back as 5 on the next start.
            tokenStore.preferences.saveInt(remoteCount, "CONFIGURED_FREE_SCAN_COUNT");
            i2 = remoteCount;
        }
        // Retry until the new state is swapped in atomically.
        while (true) {
            MutableStateFlow freeScanState = identifyController.freeScanState;
            Object value = freeScanState.getValue();
            // Both fields are replaced, so the previous value is discarded whatever it was,
            // including the initial used 0 and limit 0.
            Object change = new FreeScanState(i, i2);
            if (freeScanState.compareAndSet(value, change)) {
                return Unit.INSTANCE;
            }
        }
    }
}
