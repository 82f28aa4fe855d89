/*
 * Starts a bid for one instance. It picks Banner or Interstitial from instance.a(), logs an event
 * that also carries the one-flow flag and a custom_c value derived from instance.b, and then makes
 * two calls on the bridge's a field. Both calls use the same descriptor, and the bridge is cast to
 * the listener type that matches the product.
 */
package app.bridge2;

import java.util.Map;

public final class BidRunnable implements Runnable {
    public Map params;
    public com.ironsource.sdk.d.b_2 bridge;
    public com.ironsource.sdk.b_2 instance;

    @Override
    public final void run() {
        com.ironsource.sdk.b_2 instance = this.instance;
        // A true instance.a() selects Banner, and anything else is treated as Interstitial; the
        // descriptor lookup and the branch below both follow this choice.
        com.ironsource.sdk.g.d_2.e_2 productType = instance.a() ? com.ironsource.sdk.g.d_2.e_2.Banner : com.ironsource.sdk.g.d_2.e_2.Interstitial;
        com.ironsource.sdk.d.b_2 bridge = this.bridge;
        com.ironsource.sdk.g.c_2 descriptor = bridge.e.a(productType, instance);
        com.ironsource.sdk.a.a_2 event = new com.ironsource.sdk.a.a_2();
        event.a("isbiddinginstance", instance.d).a("isoneflow", instance.h).a("demandsourcename", instance.c).a("producttype", com.ironsource.sdk.d_2.a(instance));
        event.a("custom_c", com.ironsource.sdk.service.a_2.c(instance.b));
        com.ironsource.sdk.a.f_2.a(com.ironsource.sdk.a.h_2.h, event.a);
        Map map = this.params;
        // Only the cast differs between the branches: Banner casts the bridge to j.a.b_2, and
        // Interstitial casts it to j.a.c_2.
        if (productType == com.ironsource.sdk.g.d_2.e_2.Banner) {
            bridge.a.a(bridge.c, bridge.d, descriptor, (com.ironsource.sdk.j.a.b_2) bridge);
            bridge.a.a(descriptor, map, (com.ironsource.sdk.j.a.b_2) bridge);
            return;
        }
        bridge.a.a(bridge.c, bridge.d, descriptor, (com.ironsource.sdk.j.a.c_2) bridge);
        bridge.a.a(descriptor, map, (com.ironsource.sdk.j.a.c_2) bridge);
    }
}
