/*
 * Passes the stored result and params to b on the bridge's controller, with the bridge itself as
 * the last argument.
 */
package app.bridge2;

import java.util.Map;

public final class ReportRunnable implements Runnable {
    public Map params;
    public com.ironsource.sdk.g.c_2 result;
    public com.ironsource.sdk.d.b_2 bridge;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 bridge = this.bridge;
        bridge.a.b(result, params, bridge);
    }
}
