package ads.api

import ads.appopen.AppOpenManager
import ads.rewarded.AdNetwork
import app.ads3.AdmobInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Follows one showing of an AdMob full-screen ad. Kind 1 is an app-open ad (first: the activity, second: the
 * AppOpenManager): while it shows, no other app-open ad shows; once it closes or fails, the used ad is dropped and
 * the last unit key is loaded again. Kind 2 is an interstitial (first: the AdmobInterstitialAd): the events go to
 * its show listener, and the used ad is dropped once it closes or fails.
 */
class FullScreenCallback(private val kind: Int, private val first: Any?, private val second: Any?) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        if (kind == 1) AppOpenManager.isShowingAd = true
        else (first as AdmobInterstitialAd).showListener?.onAdShowed(AdNetwork.ADMOB)
    }

    override fun onAdDismissedFullScreenContent() {
        end()
        if (kind != 1) (first as AdmobInterstitialAd).showListener?.onAdDismissed(AdNetwork.ADMOB)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        end()
        if (kind != 1) (first as AdmobInterstitialAd).showListener?.onAdFailed(adError.message)
    }

    private fun end() {
        if (kind == 1) {
            val manager = second as AppOpenManager
            AppOpenManager.isShowingAd = false
            manager.appOpenAd = null
            manager.currentUnitKey?.let { manager.loadAd(it, null) }
        } else {
            (first as AdmobInterstitialAd).interstitialAd = null
        }
    }
}
