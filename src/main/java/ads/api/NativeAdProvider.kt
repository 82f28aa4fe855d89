package ads.api

import android.content.Context
import com.veltelix.ads.NativeAdView

/**
 * A native ad of one network: load reports to the listener and returns this provider; bind fills the view with the
 * loaded ad.
 */
interface NativeAdProvider {
    fun load(context: Context, listener: NativeAdLoadListener): NativeAdProvider

    fun bind(view: NativeAdView)
}

interface NativeAdLoadListener {
    fun onLoaded(ad: NativeAdProvider)

    fun onFailure()
}
