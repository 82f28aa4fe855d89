/*
 * A no-argument action with two modes, picked by testeeId. Id 0 tries to show the reward_identify
 * rewarded ad, creating the AdManager and AdConfigManager singletons when they are missing. It
 * reports through a RewardLabel that wraps a back runnable and an empty runnable. Any other id
 * saves a photo as a millisecond-named JPEG under the app's files/images directory, using
 * fragment.cameraProvider or else fragment.standInCamera. ImageSavedCallback receives the result
 * on the main thread.
 */
package mk

import androidx.camera.core.ImageCapture
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import d.ImageSavedCallback
import adconfig.AdConfigManager
import adconfig.PlacementConfig
import lj.RewardLabel
import androidx.core.content.ContextCompat
import app.ads2.AdManager
import ads.rewarded.RewardShowCallback
import app.ads3.RewardedAdvertisement
import java.io.File

class IdentifyCameraRewardAction(
    private val fragment: IdentifyDiagnoseCameraFragment,
    private val testeeId: Int
) : () -> Unit {
    override fun invoke() {
        when (testeeId) {
            0 -> {
                val backRunnable = IdentifyCameraBackRunnable(fragment, 1)
                // A failed or missing ad leaves the camera as it is.
                val switchRunnable = Runnable { }
                val activity = fragment.activity
                // With no attached activity nothing happens, not even a failure callback.
                if (activity != null) {
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity, 5)
                    }
                    val provider = AdManager.instance!!
                    val rewardLabel = RewardLabel(backRunnable, switchRunnable)
                    val adManager = provider.cameraIds.value
                    if (AdConfigManager.instance == null) {
                        AdConfigManager.instance = AdConfigManager(activity)
                    }
                    val config = AdConfigManager.instance!!.getConfigHolder()
                    // A null config, a null tertiary map or a missing placement leaves enabled
                    // false and adUnitId empty, and that ends in the "Ad is disable" failure
                    // below.
                    val placements = config?.tertiary as Map<*, *>?
                    val placement = placements?.get("reward_identify") as PlacementConfig?
                    val enabled = placement?.enable ?: false
                    val adUnitId = placement?.unit ?: ""
                    if (AdConfigManager.instance == null) {
                        AdConfigManager.instance = AdConfigManager(activity)
                    }
                    // The ad is shown only when ads are on globally and for this placement.
                    if (AdConfigManager.instance!!.isReady() && enabled) {
                        val adsPool = adManager.loadedAds
                        // If the key maps to null, neither branch below runs, so no callback of
                        // any kind fires.
                        if (adsPool.containsKey(adUnitId)) {
                            val holder = adsPool[adUnitId] as RewardedAdvertisement?
                            if (holder != null) {
                                val showCallback =
                                    RewardShowCallback(rewardLabel, adManager, adUnitId, activity)
                                val rewardedAd = holder.rewardedAd
                                if (rewardedAd != null) {
                                    // One RewardShowCallback instance serves as the full-screen
                                    // content callback and is also passed to show.
                                    rewardedAd.setFullScreenContentCallback(showCallback)
                                    holder.rewardedAd?.show(activity, showCallback)
                                } else {
                                    // This failure goes through showCallback, while the two
                                    // failures below call rewardLabel directly.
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
                // Without a bound capture use case the stand-in device takes the picture; with
                // neither (the camera not started yet) the tap is ignored silently.
                val imageCapture = fragment.cameraProvider
                val standInCamera = fragment.standInCamera
                if (imageCapture == null && standInCamera == null) return
                val context = fragment.requireContext()
                // The path has the form <filesDir>/images/, and the file below becomes
                // <filesDir>/images/<currentTimeMillis>.jpeg.
                val name = context.filesDir.absolutePath + "/images/"
                val dir = File(name)
                // The directory is created on the first capture, and later captures reuse it.
                if (!dir.exists()) dir.mkdirs()
                val savedUrl = "$name${System.currentTimeMillis()}.jpeg"
                val file = File(savedUrl)

                val options = ImageCapture.OutputFileOptions.Builder(file).build()
                // The callback gets the same path string the file is written to.
                val callback = ImageSavedCallback(savedUrl, fragment)
                // When both are present, the capture use case is used and standInCamera is
                // ignored.
                if (imageCapture != null) {
                    imageCapture.takePicture(
                        options,
                        ContextCompat.getMainExecutor(fragment.requireContext()),
                        callback
                    )
                } else {
                    // standInCamera cannot be null here, because the early return above rules out
                    // both being null.
                    standInCamera!!.takePicture(options, ContextCompat.getMainExecutor(fragment.requireContext()), callback)
                }
            }
        }
    }

}
