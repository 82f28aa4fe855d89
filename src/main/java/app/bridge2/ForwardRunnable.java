/*
 * Passes the params map together with the bridge's own b field to the bridge's controller when
 * run.
 */
package app.bridge2;

import java.util.Map;

public final class ForwardRunnable implements Runnable {
    public Map params;
    public com.ironsource.sdk.d.b_2 bridge;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 bridge = this.bridge;
        bridge.a.a(this.params, bridge.b);
    }
}
