package app.core2;

import app.billing.iap.FreeScanState;

import app.di.definitions.b0_2;

import dr.q1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import pf.t1_2;

/**
 * Coroutine body that raises the configured free-scan limit by one, stores it, then publishes it.
 */
public final class ConfigureScanCount extends zn.i_2 implements Function2 {

    public final IdentifyController controller;

    public ConfigureScanCount(IdentifyController controller, xn.e_2 continuation) {

        super(2, continuation);

        this.controller = controller;

    }

    @Override
    public final xn.e_2 create(Object obj, xn.e_2 continuation) {
        return new ConfigureScanCount(controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfigureScanCount) create((b0_2) obj, (xn.e_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yn.a_2 coroutineSingletons = yn.a_2.COROUTINE_SUSPENDED;
        t1_2.C(obj);
        // Computed once before the loop, e.g. a limit of 5 becomes 6.
        int i = ((FreeScanState) controller.freeScanState.l()).limit + 1;
        TokenStore tokenStore = this.controller.prefs;
        // Stored before the state swap, so a later load from preferences sees the new limit.
        tokenStore.preferences.saveInt(i, "CONFIGURED_FREE_SCAN_COUNT");
        // Retry until the new state is swapped in atomically.
        while (true) {
            q1_2 freeScanState = this.controller.freeScanState;
            Object value = freeScanState.l();
            // Only the limit changes; the used count is reread on every attempt.
            Object change = new FreeScanState(((FreeScanState) value).used, i);
            if (freeScanState.k(value, change)) {
                return Unit.INSTANCE;
            }
        }
    }
}
