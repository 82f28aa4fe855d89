/*
 * Keeps one initializer per process and merges overlapping Vungle SDK start-up requests. While the
 * SDK is not initialized, the first caller flips the initializing flag, applies the COPPA tag and
 * starts VungleAds.init with this object as listener. Callers arriving before it finishes are only
 * queued. onSuccess or onError then answers every queued callback, clears the queue and resets the
 * flag, so a call after a failure starts a new attempt.
 */
package vungle.mediation

import android.content.Context
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.vungle.ads.VungleAds
import com.vungle.ads.i0_2
import com.vungle.ads.s1_2
import com.vungle.ads.t1_2
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class VungleInitializer : i0_2 {

    val initializing = AtomicBoolean(false)
    val pendingCallbacks: MutableList<VungleLoadCallback> = ArrayList()

    private object InstanceHolder {
        val INSTANCE = VungleInitializer()
    }

    /**
     * The dots are replaced with underscores, so the name passed is 7_3_2_0.
     */
    init {
        VungleAds.setIntegrationName(
            VungleAds.WrapperFramework.admob,
            "7.3.2.0".replace('.', '_')
        )
    }

    companion object {
        val instance: VungleInitializer
            get() = InstanceHolder.INSTANCE

        /**
         * Values other than the TRUE and FALSE tags leave the COPPA status as it was.
         */
        fun applyCoppaStatus(value: Int) {
            if (value == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) {
                t1_2.setCOPPAStatus(true)
            } else if (value == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE) {
                t1_2.setCOPPAStatus(false)
            }
        }
    }

    fun initialize(appId: String, applicationContext: Context, callback: VungleLoadCallback) {
        if (VungleAds.isInitialized()) {
            callback.onSuccess()
            return
        }

        // getAndSet returns the old value, so only the caller that moves the flag from false to
        // true goes on to start init.
        val currentInitializing = initializing.getAndSet(true)
        if (currentInitializing) {
            pendingCallbacks.add(callback)
            return
        }

        val requestConfiguration = MobileAds.getRequestConfiguration()
        applyCoppaStatus(value = requestConfiguration.tagForChildDirectedTreatment)
        // The starter's callback is queued with the rest before init starts, so an init that
        // completes at once still completes it.
        pendingCallbacks.add(callback)
        VungleAds.init(applicationContext, appId, this)
    }

    override fun onError(error: s1_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        for (callback in pendingCallbacks) {
            callback.onFailure(adError)
        }
        pendingCallbacks.clear()
        initializing.set(false)
    }

    override fun onSuccess() {
        for (callback in pendingCallbacks) {
            callback.onSuccess()
        }
        pendingCallbacks.clear()
        initializing.set(false)
    }
}
