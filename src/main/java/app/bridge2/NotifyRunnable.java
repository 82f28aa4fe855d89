/*
 * Sends the bridge's c and d fields, the params map and the listener to the bridge's controller in
 * one call when run.
 */
package app.bridge2;

import java.util.Map;

public final class NotifyRunnable implements Runnable {
    public Map params;
    public com.ironsource.sdk.d.b_2 bridge;
    public com.ironsource.sdk.j.e_2 listener;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 bridge = this.bridge;
        bridge.a.a(bridge.c, bridge.d, this.params, this.listener);
    }
}
