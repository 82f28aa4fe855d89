/*
 * Forwards the action, ad unit and listener to the bridge's controller when run; unlike
 * ControllerCallRunnable, it passes no params map.
 */
package app.bridge2;

public final class ControllerLoadRunnable implements Runnable {
    public String action;
    public com.ironsource.sdk.d.b_2 bridge;
    public com.ironsource.sdk.j.e_2 listener;
    public String adUnit;

    @Override
    public final void run() {
        com.ironsource.sdk.controller.g controller = bridge.a;
        controller.a(action, adUnit, listener);
    }
}
