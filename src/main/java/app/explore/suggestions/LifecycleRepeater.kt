/*
 * While the fragment's view is at least STARTED, follows the settings view model's busy flow and
 * updates the native ad block. iapBtn shows only when not busy and the "other" config flag is
 * true. The native ad is shown when its "native_other" config entry is enabled and the state is
 * not busy. collectLatest cancels handling of an older busy value when a newer one arrives, and
 * the whole collection restarts each time the view returns to STARTED.
 */
package app.explore.suggestions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import adconfig.AdConfigManager
import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home.ExploreHomeFragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.NativeAdBinding

class LifecycleRepeater(
    private val fragment: ExploreHomeFragment,
    private val binding: NativeAdBinding,
) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.settingsViewModel.value.busyFlow.collectLatest { isBusy ->
                if (isBusy) {
                    binding.iapBtn.visibility = View.GONE
                } else {
                    val isEnabled =
                        fragment.settingsViewModel.value.getConfigFlag("other") == true
                    if (isEnabled) {
                        binding.iapBtn.visibility = View.VISIBLE
                        binding.iapBtn.setOnClickListener(ExploreHomeClickListener(fragment, 1))
                    } else {
                        binding.iapBtn.visibility = View.GONE
                    }
                }
                val activity = fragment.requireActivity()
                // Create the shared ad config instance on first use
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = AdConfigManager(activity)
                }
                val adConfigManager = AdConfigManager.instance!!
                val cfg = adConfigManager.getConfigHolder()?.tertiary?.get("native_other")
                // A busy value only skips showing the ad; nothing here hides adView once it has
                // been made visible.
                if (cfg?.enable == true && !isBusy) {
                    AppUtils.makeVisible(binding.adView)
                    AppUtils.showNativeAd(fragment, binding.adView, "native_other")
                }
            }
        }
    }
}
