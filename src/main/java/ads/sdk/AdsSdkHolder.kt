package ads.sdk

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * The started Mobile Ads SDK. AdManager starts it once; the loaders check instance before they request an ad.
 */
class AdsSdkHolder private constructor() {
    companion object {
        var instance: AdsSdkHolder? = null

        fun init(context: Context) {
            if (instance == null) {
                MobileAds.initialize(context)
                instance = AdsSdkHolder()
            }
        }
    }
}
