package more

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.b1_2
import app.ads2.AdManager
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreFragment
import kotlinx.coroutines.flow.collectLatest
import viewbinding.MoreBinding

/**
 * Collects busyFlow for this fragment. collectLatest drops the handling of a value as soon as a
 * newer one arrives.
 */
suspend fun MoreFragment.launchMore(binding: MoreBinding) {
    b1_2.j(this) {
        (this@launchMore.prefsLazy.value).busyFlow.collectLatest { isBusy ->
            if (isBusy) {
                binding.bannerGroup.bannerButton.visibility = View.GONE
            } else {
                (this@launchMore.prefsLazy.value).getConfigFlag("other").let { show ->
                    if (show == true) {
                        binding.bannerGroup.bannerButton.setOnClickListener(
                            MoreClickListener(
                                this@launchMore,
                                2,
                            )
                        )
                    } else {
                        binding.bannerGroup.bannerButton.visibility = View.GONE
                    }
                }
            }
            if (isBusy) {
                val activity = this@launchMore.requireActivity()
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity, 5)
                }
                val adManager = AdManager.instance!!
                val isObtained = adManager.isConsentObtained(activity)
                // While busy, the ad banner is hidden only if consent is not obtained. When not
                // busy it is always hidden.
                if (!isObtained) {
                    binding.adBanner.bannerDivider.visibility = View.GONE
                    (binding.adBanner.bannerHolder.primary as ConstraintLayout).visibility = View.GONE
                }
            } else {
                binding.adBanner.bannerDivider.visibility = View.GONE
                (binding.adBanner.bannerHolder.primary as ConstraintLayout).visibility = View.GONE
            }
        }
    }
}
