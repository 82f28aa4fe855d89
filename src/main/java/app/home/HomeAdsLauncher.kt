/*
 * Keeps the home screen's banner and native ad in step with the user's ad-free status while the
 * fragment is started. Each value from the subscription manager's busy flow sets the banner's
 * visibility and click handler. It then looks up the "native_home" placement in the ad
 * configuration and shows the native ad when that is allowed. repeatOnLifecycle cancels the
 * collection when the fragment drops below STARTED and starts it again on the next start.
 */
package app.home

import adconfig.AdConfigManager
import adconfig.PlacementConfig
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import viewbinding.MainBinding

suspend fun launchHomeAds(
    fragment: HomeFragment,
    binding: MainBinding
) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.subscriptionManager.value.busyFlow.collect { adFree ->
            if (adFree) {
                binding.bannerBinding.root.visibility = View.GONE
            } else if (fragment.subscriptionManager.value.getConfigFlag("home") == true) {
                binding.bannerBinding.root.visibility = View.VISIBLE
                binding.bannerBinding.root.setOnClickListener(HomeClickListener(fragment, 5))
            } else {
                binding.bannerBinding.root.visibility = View.GONE
            }
            val appContext = fragment.requireActivity()
            // The ad config manager is created once with the activity and then reused by every
            // later emission.
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(appContext)
            }
            val prefs = AdConfigManager.instance!!
            val configHolder = prefs.getConfigHolder()
            // With no config holder, placements and placement are both null and no native ad is
            // shown.
            val placements = configHolder?.tertiary as Map<*, *>?
            val placementKey = "native_home"
            val placement = placements?.get(placementKey) as PlacementConfig?
            // The home native ad is shown only when its placement is enabled and the user is not ad-free
            if (placement != null) {
                if (placement.enable && !adFree) {
                    // fragment.binding throws without a view, so this must only run while the
                    // fragment's view exists.
                    AppUtils.makeVisible(fragment.binding.adView)
                    AppUtils.showNativeAd(fragment, fragment.binding.adView, "native_home")
                }
            }
        }
    }
}
