/*
 * Loads one Google native ad for a fixed ad unit and fills a NativeAdView with it. load starts an
 * asynchronous AdLoader request. Its forNativeAd callback stores the ad in nativeAd and reports
 * success, while NativeAdListener handles failures, impressions and the revenue listener. bind
 * must run after that callback, since with nativeAd still null it does nothing. bind copies the
 * ad's assets into the view's own widgets and registers the matching widgets with the SDK's ad
 * view inside it.
 */
package app.ads3

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.veltelix.ads.NativeAdView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.nordevio.plant.identifier.diagnosis.R
import ads.api.NativeAdLoadListener
import ads.api.NativeAdProvider

class AdmobNativeAd(val adUnitId: String) : NativeAdProvider {

    /**
     * Null until forNativeAd delivers an ad; each later successful load replaces it.
     */
    var nativeAd: NativeAd? = null

    override fun load(context: Context, listener: NativeAdLoadListener): NativeAdProvider {
        Log.d("TAG::", "AdmobNativeAdvertisement load: $adUnitId")
        // Inside the forNativeAd lambda this is the AdmobNativeAd, so the listener receives the
        // provider, not the raw NativeAd, and only after nativeAd has been set.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> nativeAd = ad; listener.onLoaded(this) }
            .withAdListener(NativeAdListener(context, listener, this))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setMediaAspectRatio(3)
                    .build()
            )
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        // Returns before the request finishes; results arrive only through the listener.
        return this
    }

    override fun bind(view: NativeAdView){
        try{
            nativeAd?.let{
                val store = it.store
                val advertiser = it.advertiser
                var secondaryText: String?
                val headline = it.headline
                val body = it.body
                val callToAction = it.callToAction
                val rating = it.starRating
                val icon = it.icon
                it.extras

                // The SDK's ad view is looked up inside the given view by id; a missing or
                // differently typed view throws and ends in the catch below.
                val adView = view.findViewById<View>(R.id.native_ad_view) as com.google.android.gms.ads.nativead.NativeAdView
                val mediaView = view.findViewById<MediaView>(R.id.media_view)

                adView.callToActionView = view.callToActionView
                adView.headlineView = view.headlineView
                adView.mediaView = mediaView

                view.storeView?.visibility = View.VISIBLE

                // Use the store or the advertiser as the secondary text.
                if (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)) {
                    secondaryText = store
                    adView.storeView = view.storeView
                } else if (!TextUtils.isEmpty(advertiser)) {
                    secondaryText = advertiser
                    adView.advertiserView = view.storeView
                } else {
                    secondaryText = ""
                }

                view.headlineView?.text = headline
                view.callToActionView?.text = callToAction

                //  Set the secondary view to be the star rating if available.
                if (rating != null && rating > 0) {
                    view.storeView?.visibility = View.GONE
                    view.starRatingView?.visibility = View.VISIBLE
                    view.starRatingView?.max  = 5
                    view.starRatingView?.rating = rating.toFloat()
                    view.starRatingView?.let { ratingView -> adView.starRatingView = ratingView }
                } else {
                    view.storeView?.text = secondaryText
                    view.storeView?.visibility = View.VISIBLE
                    view.starRatingView?.visibility = View.GONE
                }


                if (icon != null && view.iconView != null) {
                    view.iconView?.visibility = View.VISIBLE
                    view.iconView?.setImageDrawable(icon.drawable)
                } else {
                    view.iconView?.visibility = View.GONE
                }
                view.bodyView?.let{
                    view.bodyView?.text = body
                    adView.bodyView = view.bodyView
                }
                if (view.priceView != null){
                    if (it.price != null){
                        view.priceView?.visibility = View.VISIBLE
                        view.priceView?.text = it.price
                    }else{
                        view.priceView?.visibility = View.GONE
                    }
                }

                // Call the NativeAdView's setNativeAd method to register the
                // NativeAdObject.
                adView.setNativeAd(it)

            }
        }catch (e: Exception){
            // Any exception while binding is only printed; setNativeAd may then never run, leaving
            // the ad unregistered.
            e.printStackTrace()
        }

    }
}
