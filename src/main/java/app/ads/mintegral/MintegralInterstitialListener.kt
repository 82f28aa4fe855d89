/*
 * Passes the events of a Mintegral interstitial to the MintegralInterstitialAd that owns it. Load
 * results go to its loadCallback, and show, close and show-failure events go to its showCallback
 * tagged AdNetwork.MINTEGRAL. Each callback is read when its event arrives, and a null callback
 * drops the event.
 */
package app.ads.mintegral

import ads.rewarded.AdNetwork
import android.util.Log
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

/** Passes a Mintegral interstitial's load results to its load callback and its show events to its show listener. */
class MintegralInterstitialListener(private val ad: MintegralInterstitialAd) : NewInterstitialListener {
    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        ad.loadCallback?.onSuccess(ad)
    }

    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        Log.d("MintegralInterstitial", "onResourceLoadFail: $message")
        // A null SDK message becomes an empty string, so onFailure gets a non-null String.
        ad.loadCallback?.onFailure(message ?: "")
    }

    override fun onAdShow(ids: MBridgeIds?) {
        ad.showCallback?.onAdShowed(AdNetwork.MINTEGRAL)
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        ad.showCallback?.onAdDismissed(AdNetwork.MINTEGRAL)
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        ad.showCallback?.onAdFailed(message ?: "")
    }

    /**
     * Clicks, reward closes, end cards and campaign loads pass nothing on. Only
     * onResourceLoadSuccess reports the ad as loaded.
     */
    override fun onAdClicked(ids: MBridgeIds?) {}

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {}

    override fun onEndcardShow(ids: MBridgeIds?) {}

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {}
}
