package mk

import app.ads.SwitchRunnable
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import d.ImageSavedCallback
import e9.AdConfigManager
import e9.PlacementConfig
import lj.RewardLabel
import q1.ContextCompat
import app.ads2.RewardAdsProvider
import ads.rewarded.RewardEarnedListener
import ads.rewarded.RewardShowCallback
import z6.ImageOutputOptions
import app.ads3.RewardedAdHolder
import java.io.File

/**
 * With testeeId 0 this shows the rewarded ad for the "reward_identify" placement. Any other value
 * saves a camera capture under filesDir/images.
 */
class IdentifyCameraRewardAction(
    private val fragment: IdentifyDiagnoseCameraFragment,
    private val testeeId: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (testeeId) {
            0 -> {
                val backRunnable = IdentifyCameraBackRunnable(fragment, 1)
                val switchRunnable = SwitchRunnable(21)
                val activity = fragment.activity
                // With no attached activity nothing runs, and no failure callback fires.
                if (activity != null) {
                    if (RewardAdsProvider.instance == null) {
                        RewardAdsProvider.instance = RewardAdsProvider(activity, 5)
                    }
                    val provider = RewardAdsProvider.instance!!
                    val rewardLabel = RewardLabel(backRunnable, switchRunnable)
                    val adManager = provider.rewardManager
                    if (AdConfigManager.instance == null) {
                        AdConfigManager.instance = AdConfigManager(activity)
                    }
                    val config = AdConfigManager.instance!!.getConfig()
                    // A missing config, placement map or placement all give enabled = false, which
                    // ends in the "Ad is disable" failure rather than a crash.
                    val placements = config?.placements as Map<*, *>?
                    val placement = placements?.get("reward_identify") as PlacementConfig?
                    val enabled = placement?.enabled ?: false
                    // The empty fallback only arises when enabled is false, so it is never looked
                    // up in the pool.
                    val adUnitId = placement?.adUnitId ?: ""
                    if (AdConfigManager.instance == null) {
                        AdConfigManager.instance = AdConfigManager(activity)
                    }
                    // The ad is shown only when ads are on globally and for this placement.
                    if (AdConfigManager.instance!!.isAdsEnabled() && enabled) {
                        val adsPool = adManager.adsPool
                        // A missing key reports through rewardLabel. A present holder without a
                        // loaded ad reports through showCallback. A key mapped to null reports
                        // nothing.
                        if (adsPool.containsKey(adUnitId)) {
                            val holder = adsPool[adUnitId] as RewardedAdHolder?
                            if (holder != null) {
                                val showCallback =
                                    RewardShowCallback(rewardLabel, adManager, adUnitId, activity)
                                val rewardedAd = holder.rewardedAd
                                if (rewardedAd != null) {
                                    // The content callback is attached before show, so events from
                                    // this showing reach showCallback.
                                    rewardedAd.setFullScreenContentCallback(
                                        com.google.ads.mediation.d_2(3, activity, showCallback)
                                    )
                                    holder.rewardedAd?.show(activity, RewardEarnedListener(showCallback))
                                } else {
                                    showCallback.onFailure("No ads in ads pool")
                                }
                            }
                        } else {
                            rewardLabel.onFailure("load ads error, Reward was not init")
                        }
                    } else {
                        rewardLabel.onFailure("show ads error, Ad is disable")
                    }
                }
            }
            else -> {
                // Without a capture use case the tap is ignored silently.
                val imageCapture = fragment.cameraProvider ?: return
                val context = fragment.requireContext()
                val name = context.filesDir.absolutePath + "/images/"
                val dir = File(name)
                if (!dir.exists()) dir.mkdirs()
                // For example, a capture at 1700000000000 ms saves to
                // ".../files/images/1700000000000.jpeg". Two captures in the same millisecond
                // share one name.
                val savedUrl = "$name${System.currentTimeMillis()}.jpeg"
                val file = File(savedUrl)

                // The save result is delivered on the main thread.
                imageCapture.takePicture(
                    ImageOutputOptions(file),
                    ContextCompat.getMainExecutor(fragment.requireContext()),
                    ImageSavedCallback(12, savedUrl, fragment)
                )
            }
        }
    }

}
