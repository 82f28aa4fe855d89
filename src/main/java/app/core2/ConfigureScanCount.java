/*
 * Raises the free-scan limit by one as a coroutine body. It reads the current limit from the
 * controller's state flow, saves the new value under CONFIGURED_FREE_SCAN_COUNT, and then
 * publishes it. Each call to invoke builds a fresh instance through create. That instance's
 * invokeSuspend then runs to the end in one pass without suspending.
 */
package app.core2;

import app.billing.iap.FreeScanState;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConfigureScanCount extends SuspendLambda implements Function2<Object, Object, Object> {

    public final IdentifyController controller;

    public ConfigureScanCount(IdentifyController controller, Continuation continuation) {

        super(2, continuation);

        this.controller = controller;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConfigureScanCount(controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfigureScanCount) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The new limit is computed once, before the loop. For example, a limit of 5 gives 6,
        // which is saved and then published on every retry.
        int i = ((FreeScanState) controller.freeScanState.getValue()).limit + 1;
        TokenStore tokenStore = this.controller.prefs;
        tokenStore.preferences.saveInt(i, "CONFIGURED_FREE_SCAN_COUNT");
        // Retry until the new state is swapped in atomically.
        while (true) {
            MutableStateFlow freeScanState = this.controller.freeScanState;
            Object value = freeScanState.getValue();
            // Only the used count is re-read on each attempt, so a scan recorded by
            // MarkFreeScanUsed between attempts is kept.
            Object change = new FreeScanState(((FreeScanState) value).used, i);
            if (freeScanState.compareAndSet(value, change)) {
                return Unit.INSTANCE;
            }
        }
    }
}
