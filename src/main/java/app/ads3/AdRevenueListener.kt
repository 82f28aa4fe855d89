package app.ads3

import android.util.Log
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import java.util.Currency

/**
 * Reports an ad's paid events to AppsFlyer's ad revenue: the mediation adapter as monetization network ("admob" when
 * none is named), micros turned into currency units (1,500,000 gives 1.5), ad_unit and ad_type as extra fields.
 */
class AdRevenueListener(
    private val adType: String,
    private val adUnitId: String,
    private val responseInfo: () -> ResponseInfo?
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val revenue = adValue.valueMicros.toDouble() / 1000000
        // Throws IllegalArgumentException for a code that is not ISO 4217, before anything is logged.
        val currency = Currency.getInstance(adValue.currencyCode)
        Log.d("AppsflyerRevenue", "$adType - $adUnitId - $revenue ${currency.currencyCode}")
        AppsFlyerAdRevenue.logAdRevenue(
            responseInfo()?.mediationAdapterClassName ?: "admob",
            MediationNetwork.googleadmob,
            currency,
            revenue,
            hashMapOf("ad_unit" to adUnitId, "ad_type" to adType)
        )
    }
}
