/*
 * Runs on each value of the onboarding view model's currentPage; every other page type is ignored,
 * and the shared AdManager supplies the native ad whether it is pooled or still to load.
 */
package app.onboarding2

import android.view.View
import androidx.lifecycle.Observer
import app.ads2.AdManager

/**
 * The full-screen native ad page (the role of LambdaDispatcher kind 6): when the pager reaches an "advertisement" page,
 * the "native_onboard_full" ad is shown, or loaded with the loading placeholder up until it shows.
 */
class NativeFullAdObserver(val fragment: NativeFullFragment) : Observer<String> {
    override fun onChanged(value: String) {
        if (value == "advertisement") {
            fragment.binding.adLoading.container.visibility = View.GONE
            val activity = fragment.requireActivity()
            // The manager is created on first need and kept in AdManager.instance, so later pages
            // reuse it.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity, 5)
            }
            val ad = AdManager.instance!!
            // With no arguments the ad view keeps the template type it already has.
            fragment.arguments?.let { fragment.binding.nativeAd.setAdmobTemplateType(it.getInt("BUNDLE_NATIVE_RES ")) }
            val screenName = "native_onboard_full"
            if (ad.hasNativeAd(screenName)) {
                ad.showNativeAd(activity, screenName, fragment.binding.nativeAd)
                fragment.binding.nativeAd.visibility = View.VISIBLE
                fragment.binding.adLoading.container.visibility = View.GONE
            } else {
                fragment.binding.adLoading.container.visibility = View.VISIBLE
                ad.nativeLoader.loadNative(activity, screenName) {
                    // The load can finish after this page's view is gone; the callback then
                    // returns without touching the binding.
                    if (!fragment.isAdded || fragment.view == null) return@loadNative
                    ad.showNativeAd(fragment.requireActivity(), screenName, fragment.binding.nativeAd)
                    fragment.binding.nativeAd.visibility = View.VISIBLE
                    fragment.binding.adLoading.container.visibility = View.GONE
                }
            }
        }
    }
}
