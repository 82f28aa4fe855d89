// Stand-in for AppsFlyer's ad-revenue SDK: logging ad revenue accepts the event and sends nothing.
package com.appsflyer.adrevenue;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import java.util.Currency;
import java.util.Map;

public final class AppsFlyerAdRevenue {
    private AppsFlyerAdRevenue() {}

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency eventRevenueCurrency,
            Double eventRevenue, Map<String, String> nonMandatory) {}
}
