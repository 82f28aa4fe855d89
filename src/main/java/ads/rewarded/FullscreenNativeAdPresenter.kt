/*
 * Shows a placement's fullscreen native ad by starting FullscreenNativeActivity, then waits on the
 * default EventBus for an OnFullScreenAdDismiss event. load fetches nothing and reports success
 * with this object at once. show stores the listener and registers this object before launching
 * the activity. The subscriber then reports the dismissal, drops the listener and unregisters, so
 * each show pairs with one dismissal.
 */
package ads.rewarded

import adcallbacks.AdLoadCallback
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import ads.api.InterstitialAd2
import ads.api.InterstitialListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenNativeAdPresenter(
    val activity: Activity,
    val placementKey: String
) : InterstitialAd2 {
    var callback: InterstitialListener? = null

    override fun load(
        activity: Activity,
        cache: AdLoadCallback
    ): InterstitialAd2 {
        cache.onSuccess(this)
        return this
    }

    override fun show(
        activity: Activity,
        callback: InterstitialListener
    ) {
        this.callback = callback
        // Registered before the activity starts so that a dismissal it posts can reach this
        // subscriber. The activity passed to show must be a FragmentActivity, or the cast below
        // throws.
        EventBus.getDefault().register(this)
        (activity as FragmentActivity).apply {
            val bundle = Bundle()
            bundle.putString(
                "BUNDLE_PLACEMENT_KEY",
                placementKey
            )

            Intent(activity, FullscreenNativeActivity::class.java).also {
                it.putExtras(bundle)
                startActivity(it)
                // Zero resources turn off the transition animation.
                overridePendingTransition(0, 0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(onFullScreenAdDismiss: OnFullScreenAdDismiss?) {
        // A null event is ignored and leaves the subscription in place.
        if (onFullScreenAdDismiss != null) {
            callback?.onAdDismissed(AdNetwork.ADMOB)
            callback = null
            EventBus.getDefault().unregister(this)
        }
    }
}
