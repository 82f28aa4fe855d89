package app.core2;

import app.billing.iap.FreeScanState;

import app.di.definitions.b0_2;

import dr.q1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import pf.t1_2;

/**
 * Coroutine body that counts one more used free scan, stores it, then publishes it.
 */
public final class MarkFreeScanUsed extends zn.i_2 implements Function2 {

    public final IdentifyController controller;

    public MarkFreeScanUsed(IdentifyController controller, xn.e_2 continuation) {

        super(2, continuation);

        this.controller = controller;

    }

    @Override
    public final xn.e_2 create(Object obj, xn.e_2 continuation) {
        return new MarkFreeScanUsed(controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkFreeScanUsed) create((b0_2) obj, (xn.e_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yn.a_2 coroutineSingletons = yn.a_2.COROUTINE_SUSPENDED;
        t1_2.C(obj);
        // Computed once before the loop, e.g. 2 used becomes 3.
        int i = ((FreeScanState) controller.freeScanState.l()).used + 1;
        TokenStore tokenStore = this.controller.prefs;
        // Stored before the state swap, so a later load from preferences sees the new count.
        tokenStore.preferences.saveInt(i, "FREE_SCAN_COUNT_USED");
        // Retry until the new state is swapped in atomically.
        while (true) {
            q1_2 freeScanState = this.controller.freeScanState;
            Object value = freeScanState.l();
            // Only the used count changes; the current limit is reread on every attempt.
            Object change = new FreeScanState(i, ((FreeScanState) value).limit);
            if (freeScanState.k(value, change)) {
                return Unit.INSTANCE;
            }
        }
    }
}
