package app.ads3

import adcallbacks.AdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd

/** One AdMob rewarded unit: the loaded ad once there is one, and the load callback its result goes to. */
class RewardedAdvertisement(val adUnitId: String) {
    var rewardedAd: RewardedAd? = null
    var listener: AdLoadCallback? = null
}
