/*
 * Looks up a descriptor for the instance with the product type fixed to Banner, logs an event
 * carrying the instance's bidding flag, demand source name and product type, then passes that
 * descriptor to the bridge's a field.
 */
package app.bridge2;

import com.ironsource.sdk.controller.k_2;

public final class BannerReportRunnable implements Runnable {
    public com.ironsource.sdk.b_2 instance;
    public com.ironsource.sdk.d.b_2 bridge;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 bridge = this.bridge;
        k_2 manager = bridge.e;
        com.ironsource.sdk.g.d_2.e_2 productType = com.ironsource.sdk.g.d_2.e_2.Banner;
        com.ironsource.sdk.b_2 instance = this.instance;
        com.ironsource.sdk.g.c_2 descriptor = manager.a(productType, instance);
        com.ironsource.sdk.a.a_2 event = new com.ironsource.sdk.a.a_2();
        event.a("isbiddinginstance", instance.d).a("demandsourcename", instance.c).a("producttype", com.ironsource.sdk.d_2.a(instance));
        com.ironsource.sdk.a.f_2.a(com.ironsource.sdk.a.h_2.m, event.a);
        bridge.a.a(descriptor);
    }
}
