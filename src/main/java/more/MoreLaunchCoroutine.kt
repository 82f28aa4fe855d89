/*
 * Keeps the More screen's paywall banner and consent row in step with prefs' busyFlow while the
 * fragment is at least STARTED.
 */
package more

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ads2.AdManager
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreFragment
import kotlinx.coroutines.flow.collectLatest
import databinding.MoreBinding

suspend fun MoreFragment.launchMore(binding: MoreBinding) {
    // repeatOnLifecycle restarts the block each time the fragment returns to STARTED and cancels
    // it when the lifecycle drops below that state. collectLatest also cancels the handling of a
    // value once a newer one arrives.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        this@launchMore.prefsLazy.value.busyFlow.collectLatest { isBusy ->
            if (isBusy) {
                binding.iapBannerMore.root.visibility = View.GONE
            } else {
                this@launchMore.prefsLazy.value.getConfigFlag("other").let { show ->
                    if (show == true) {
                        binding.iapBannerMore.root.visibility = View.VISIBLE
                        binding.iapBannerMore.root.setOnClickListener(
                            MoreClickListener(
                                this@launchMore,
                                2,
                            )
                        )
                    } else {
                        binding.iapBannerMore.root.visibility = View.GONE
                    }
                }
            }
            if (isBusy) {
                val activity = this@launchMore.requireActivity()
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity, 5)
                }
                val adManager = AdManager.instance!!
                // While busy, the GDPR divider and row are left as they are if consent was
                // obtained and hidden otherwise; when not busy they are always hidden.
                val isObtained = adManager.isConsentObtained(activity)
                if (!isObtained) {
                    binding.settings.gdprDivider.visibility = View.GONE
                    binding.settings.gdprItem.first.visibility = View.GONE
                }
            } else {
                binding.settings.gdprDivider.visibility = View.GONE
                binding.settings.gdprItem.first.visibility = View.GONE
            }
        }
    }
}
