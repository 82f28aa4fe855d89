/*
 * Hands the bridge's c and d fields plus the listener to the bridge's controller in a single call
 * when run.
 */
package app.bridge2;

public final class InitRunnable implements Runnable {
    public com.ironsource.sdk.d.b_2 bridge;
    public com.ironsource.sdk.j.e_2 listener;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 bridge = this.bridge;
        bridge.a.a(bridge.c, bridge.d, listener);
    }
}
