/*
 * Counts one free scan. It reads the used count from the controller's state flow, stores used plus
 * one under FREE_SCAN_COUNT_USED, and then publishes the new count while keeping the current
 * limit. IdentifyController.recordFreeScanUse launches it. invoke builds a fresh instance through
 * create, and invokeSuspend runs to the end without suspending.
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

public final class MarkFreeScanUsed extends SuspendLambda implements Function2<Object, Object, Object> {

    public final IdentifyController controller;

    public MarkFreeScanUsed(IdentifyController controller, Continuation continuation) {

        super(2, continuation);

        this.controller = controller;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MarkFreeScanUsed(controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkFreeScanUsed) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The incremented count is fixed before the loop, so every retry publishes the same value.
        // For example, used 2 becomes 3 in both preferences and the flow.
        int i = ((FreeScanState) controller.freeScanState.getValue()).used + 1;
        TokenStore tokenStore = this.controller.prefs;
        tokenStore.preferences.saveInt(i, "FREE_SCAN_COUNT_USED");
        // Retry until the new state is swapped in atomically.
        while (true) {
            MutableStateFlow freeScanState = this.controller.freeScanState;
            Object value = freeScanState.getValue();
            // The limit is re-read on each attempt, which keeps any change ConfigureScanCount
            // makes in between.
            Object change = new FreeScanState(i, ((FreeScanState) value).limit);
            if (freeScanState.compareAndSet(value, change)) {
                return Unit.INSTANCE;
            }
        }
    }
}
