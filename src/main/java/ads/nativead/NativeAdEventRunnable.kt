/*
 * Runs one click or impression notification for a native ad, chosen by the event code fixed at
 * construction.
 */
package ads.nativead

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class NativeAdEventRunnable(
    private val ad: LevelPlayNativeAd,
    private val info: AdInfo,
    private val eventType: Int
) : Runnable {

    companion object {
        const val EVENT_CLICKED = 0
    }

    override fun run() {
        // Any code other than EVENT_CLICKED, such as 1, counts as an impression.
        when (eventType) {
            EVENT_CLICKED -> ad.c?.onAdClicked(ad, info)
            else -> ad.c?.onAdImpression(ad, info)
        }
    }
}
