/*
 * Runs one of three splash-screen steps chosen by taskId. Step 0 starts the animation and starts
 * the remote config fetch, handing it a step-1 runnable. Step 1 records the fetch end time,
 * launches a reload, stores config values, makes sure the identify model is current or present,
 * and checks entitlements to route to paid or unpaid handling. Any other id logs the config
 * loading time from the start time and the lastUpdateTime that step 1 sets.
 */
package media.listeners

import android.content.Context
import android.app.Application
import android.os.Environment
import app.core2.EntitlementCallback
import app.remoteconfig.RemoteConfigHolder
import app.core2.ReloadAction
import app.helpers.AppUtils
import auth.ApiConfig
import com.nordevio.plant_identifier_diagnosis.ui.splash.SplashFragment
import com.qonversion.android.sdk.Qonversion
import errors.reportException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import viewbinding.VideoAnimBinding

class SplashRunnable(val fragment: SplashFragment, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                try {
                    // Nothing runs once the fragment is detached or has no activity, since the
                    // binding and callback need a live fragment; any exception is reported rather
                    // than thrown.
                    if (!fragment.isDetached && fragment.activity != null) {
                        val animationView = fragment.binding.animation
                        animationView.playAnimation()

                        // Built with id 1 so that, run by the fetch, it carries on with the rest
                        // of the splash flow.
                        val onConfigFetched = SplashRunnable(fragment, 1)
                        RemoteConfigHolder().fetchRemoteConfig(onConfigFetched)
                    }
                } catch (e: Exception) {
                    e.reportException()
                }
            }
            1 -> {
                val viewModel = fragment.splashViewModel
                // The config fetch has ended: the loading time is measured up to here.
                viewModel.lastUpdateTime = System.currentTimeMillis()
                // launch returns at once, so the reload runs on the view model's scope alongside
                // the rest of this step.
                CoroutineScope(viewModel.scope).launch { ReloadAction(viewModel)() }

                val configHolder = RemoteConfigHolder()
                fragment.splashViewModel.isHealthy = configHolder.remoteConfig().getBoolean("is_healthy")
                // The ad config comes with the remote config and goes where the ad core reads it.
                fragment.requireContext().getSharedPreferences("AppAdsConfig", Context.MODE_PRIVATE).edit()
                    .putString("ads_config", configHolder.remoteConfig().getString("ads_config")).apply()

                // MODEL CHECK
                val minVer = ApiConfig.getString("identify_model")
                val modelVersion = if (minVer.isNotEmpty()) {
                    // Reads the integer version key; a missing key gives 0, so {"version":3} gives
                    // 3.
                    Json.parseToJsonElement(minVer).jsonObject.toMap()["version"]?.jsonPrimitive?.int ?: 0
                } else {
                    0
                }
                val prefs = fragment.tokenStore.preferences
                // A newer version, for example 3 in config over a stored 2, is saved first, then
                // any old model file is deleted and a download starts; an empty config never takes
                // this branch.
                if (minVer.isNotEmpty() && modelVersion > prefs.sharedPreferences.getInt("IDENTIFY_MODEL_VER", 0)) {
                    prefs.saveInt(modelVersion, "IDENTIFY_MODEL_VER")
                    val downloadsPath = (fragment.stateHolder.state.store as Application).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path
                    if (downloadsPath != null) {
                        val file = File("$downloadsPath/models/identify.tflite")
                        if (file.exists()) {
                            file.delete()
                        }
                    }

                    fragment.modelDownloader.downloadModel()
                } else {
                    // Otherwise the model is loaded only if its file exists; when storage is
                    // unavailable or the file is missing, it is downloaded instead.
                    val downloadsPath = (fragment.stateHolder.state.store as Application).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path
                    if (downloadsPath != null && File("$downloadsPath/models/identify.tflite").exists()) {
                        fragment.stateHolder.state.loadModel()
                    } else {
                        fragment.modelDownloader.downloadModel()
                    }
                }

                val subscriptionManager = fragment.subscriptionManager
                // Unpaid (or a failed check) loads the products and may show the paywall; paid goes
                // straight to main.
                val onPaid = SplashActionCallback(fragment, 0)
                val onUnpaid = SplashActionCallback(fragment, 1)
                Qonversion.shared.checkEntitlements(EntitlementCallback(subscriptionManager, onUnpaid, onPaid))
            }
            else -> {
                // resolves the lazily injected provider
                fragment.networkTypeProvider
                val startTime = fragment.splashViewModel.startTime
                val endTime = fragment.splashViewModel.lastUpdateTime
                // Integer division keeps whole seconds, so 4500 ms gives 4.
                val seconds = (endTime - startTime) / 1000L
                // Only spans of 1 to 9 seconds are logged as numbers; 0, negatives and anything
                // over 9 are logged as o10.
                val loadingTime = if (seconds in 1L..9L) seconds.toString() else "o10"
                AppUtils.logEvent(fragment, "fetch_config_success", mapOf("loading_time" to loadingTime))
            }
        }
    }
}
