package ads.sdk

import android.content.Context
import app.ads3.AdapterInitListener
import com.google.android.gms.ads.MobileAds
import startup.StartupTask

/**
 * The started Mobile Ads SDK. AdManager starts it once; its start-up task runs when the SDK reports its adapters (at
 * once where the SDK is started already). The loaders check instance before they request an ad.
 */
class AdsSdkHolder private constructor() {
    companion object {
        var instance: AdsSdkHolder? = null

        fun init(context: Context, startupTask: StartupTask) {
            if (instance == null) {
                MobileAds.initialize(context, AdapterInitListener(startupTask))
                instance = AdsSdkHolder()
            } else {
                startupTask.run()
            }
        }
    }
}
