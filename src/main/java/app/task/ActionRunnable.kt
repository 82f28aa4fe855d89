/*
 * Runs one deferred action chosen by an integer kind, casting the three constructor values to
 * whatever that branch needs, which fails with ClassCastException on a mismatch. The branches
 * cover renderer initialization with a success or failure callback, output attachment, emoji font
 * metadata loading on a supplied thread pool, handling a surface request for a preview, ad startup
 * gated by consent, showing a fullscreen ad and showing a native ad. Several branches hand work
 * onward by wrapping it in TaskRunnable or RunnableWrapper.
 */
package app.task

import android.app.Activity
import app.ads.AdManager
import app.camera.SurfaceRequestInfo
import app.camera.SurfaceSpec
import app.common.DebugSettingsBuilder
import app.common.SurfaceReadyCallback
import app.consent.ConsentManager
import app.consent.ConsentSuccessCallback
import ads.rewarded.ConsentUpdateHandler
import app.consent.params.RequestParams
import app.emoji.FontMetadataLoader
import app.emoji.LoaderCallback
import app.emoji.MetadataLoader
import app.emoji.config.EmojiConfigLoader
import app.listeners.ConsentFailureCallback
import app.params.RequestParamsBuilder
import app.prefs.PrefsUtils
import app.preview.SurfacePreview
import app.registry.OutputRegistry
import app.startup.StartupTask
import app.util.Callback
import app.wrap.RunnableWrapper
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.google.android.gms.internal.consent_sdk.zza
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several actions on [target] with two arguments, selected by [kind]. */
class ActionRunnable(
    @JvmField val target: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        val target = this.target
        val first = this.first
        val second = this.second
        val kind = this.kind
        when (kind) {
            0 -> {
                first as SurfaceSpec
                second as Callback
                target as Holder
                // Only a RuntimeException reaches onFailure, and any other throwable propagates
                // out of run; onSuccess gets null only after initialize returns.
                try {
                    target.renderer.initialize(first)
                    second.onSuccess(null)
                } catch (e2: RuntimeException) {
                    second.onFailure(e2)
                }
            }

            1 -> {
                target as OutputRegistry
                target.attachOutput(first as OutputEdge, second as Map.Entry<*, *>)
            }

            2 -> {
                target as EmojiConfigLoader
                first as com.facebook.applinks.b_2
                second as ThreadPoolExecutor
                // Every failure here is caught, including the exception thrown just below for a
                // missing font configuration: the error goes to first.u and the pool passed as
                // second is shut down.
                try {
                    val fontConfig = com.facebook.appevents.n_2.d(target.context)
                    if (fontConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = fontConfig.b as FontMetadataLoader
                    // The executor is stored under the loader's lock before load is called.
                    synchronized(loader.lock) {
                        loader.executor = second
                    }
                    (fontConfig.b as MetadataLoader).load(LoaderCallback(first, second))
                } catch (e2: Throwable) {
                    first.u(e2)
                    second.shutdown()
                }
            }

            3 -> {
                val callback = (target as SurfacePreview).surfaceCallback
                // Any earlier request is cancelled first. If an invalidation is pending, the flag
                // is cleared and the new request is finished as not provided, with a null result,
                // instead of being kept.
                callback.cancelPreviousRequest()
                val needToInvalidate = callback.needToInvalidate
                val request = first as SurfaceRequestInfo
                if (needToInvalidate) {
                    callback.needToInvalidate = false
                    request.markNotProvided()
                    request.completion.set(null)
                } else {
                    callback.surfaceRequest = request
                    callback.surfaceListener = second as SurfaceReadyCallback
                    val size = request.resolution
                    callback.targetSize = size
                    callback.surfaceProvided = false
                    // When the request cannot complete on the current surface, the holder is
                    // resized to the requested resolution and completion waits for the new
                    // surface.
                    if (!callback.tryToComplete()) {
                        com.bumptech.glide.f_2.h("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }

            4 -> {
                target as AdManager
                first as Activity
                // Kind 15 of TaskRunnable runs the StartupTask; it is either run directly here or,
                // on the consent path, handed to ConsentUpdateHandler.
                val startupTask = TaskRunnable(second as StartupTask, 15)
                if (target.canRequestAds(first)) {
                    startupTask.run()
                } else {
                    target.consentManager.value
                    // Startup runs without a consent request when ads can already be requested or
                    // when the is_show_consent_msg_before preference is true; a missing preference
                    // counts as false.
                    if (!PrefsUtils.getPreferences(first).getBoolean("is_show_consent_msg_before", false)) {
                        PrefsUtils.instance!!
                        val handler = ConsentUpdateHandler(first, startupTask)
                        val consentManager = target.consentManager.value as ConsentManager
                        // Both flags start true.
                        val successFlag = AtomicBoolean(true)
                        val failureFlag = AtomicBoolean(true)
                        val consentRequired = ConsentManager.isConsentRequired(first)
                        val settingsBuilder = DebugSettingsBuilder(first)
                        settingsBuilder.geography = 1
                        val debugSettings = settingsBuilder.build()
                        val paramsBuilder = RequestParamsBuilder(29, '\u0000')
                        paramsBuilder.debugSettings = debugSettings
                        val params = RequestParams(paramsBuilder)
                        val consentInformation = zza.zza(first).zzb()
                        // The success and failure callbacks share the handler and both flags, so
                        // either outcome works from the same state.
                        consentInformation.requestConsentInfoUpdate(
                            first,
                            params,
                            ConsentSuccessCallback(
                                consentInformation,
                                handler,
                                consentManager,
                                first,
                                consentRequired,
                                successFlag,
                                failureFlag
                            ),
                            ConsentFailureCallback(6, failureFlag, handler)
                        )
                    } else {
                        startupTask.run()
                    }
                }
            }

            5 -> {
                target as AdManager
                first as Activity
                second as Runnable
                target.show(first, RunnableWrapper(second, 5))
            }

            else -> {
                // Every kind above 5 lands here; the activity's binding must already be set, since
                // a null binding throws NullPointerException.
                target as AdManager
                first as FullscreenNativeActivity
                val binding = first.binding!!
                val adView = binding.adView as NativeAdView
                target.showNativeAd(first, second as String, adView)
            }
        }
    }
}
