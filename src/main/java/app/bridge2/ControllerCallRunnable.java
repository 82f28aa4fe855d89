/*
 * Forwards one call to the bridge's controller with the action, ad unit, params and listener.
 * Every field is read only inside run, so all of them must be set before run is called.
 */
package app.bridge2;

import java.util.Map;

public final class ControllerCallRunnable implements Runnable {
    public String action;
    public Map params;
    public String adUnit;
    public com.ironsource.sdk.d.b_2 bridge;
    public com.ironsource.sdk.j.e_2 listener;

    @Override
    public final void run() {
        com.ironsource.sdk.controller.g controller = bridge.a;
        String action = this.action;
        Map map = this.params;
        com.ironsource.sdk.j.e_2 listener = this.listener;
        String adUnit = this.adUnit;
        controller.a(action, adUnit, map, listener);
    }
}
