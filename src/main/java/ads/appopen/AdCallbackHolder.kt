/*
 * Routes ad-loading and request results to a handler picked by the integer type fixed at
 * construction. The untyped source, target and key fields mean something different for each type.
 * Type 0 forwards to a wrapped holder and then frees its key in AppOpenManager.loadingUnitKeys.
 * Type 2 shows an app open ad or reports a failed load. Other types clear FeatureFlags requests,
 * fill a native ad cache, or drain list callbacks.
 */
package ads.appopen

import android.app.Activity
import android.os.Build
import android.view.View
import app.ads2.AdManager
import app.core3.MultiPurposeHolder
import app.diagnosis.ui2.DataHolder
import app.diagnosis.ui2.FeatureFlags
import app.futures.FutureCallback
import app.imaging.ImageSupport
import app.util3.ListCallback
import app.util3.ListEntry
import app.viewcompat.ViewApi33Helper
import app.viewcompat.ViewApi34Helper
import app.viewcompat.ViewHandler
import ads.nativead.NativeAdProvider
import ads.rewarded.AdActivityTracker
import ads.rewarded.ResultCallback
import ads.rewarded.RewardedInterstitialLoader
import java.util.concurrent.ConcurrentHashMap

class AdCallbackHolder: ResultCallback, FutureCallback {
    val type: Int
    val source: Any?
    val target: Any?
    val key: Any?

    override fun onSuccess(result: Any?) {
        // Each branch casts the fields to whatever its constructor call supplied, so a mismatch
        // throws ClassCastException.
        when (type) {
            0 -> {
                (source as AdCallbackHolder?)?.onSuccess(Unit)
                (target as AppOpenManager).loadingUnitKeys.remove(key as String)
            }
            1 -> {
                (key as FeatureFlags).pendingRequest = null
            }
            2 -> {
                val activity = source as Activity
                AdActivityTracker.track(activity)
                // The !! throws NullPointerException if AppOpenManager.instance has not been set.
                AppOpenManager.instance!!.showAdIfAvailable(activity)
            }
            else -> {
                val value = result as NativeAdProvider
                val holder = source as MultiPurposeHolder
                val unitKey = key as String
                (holder.tertiary as HashMap<String, NativeAdProvider>)[unitKey] = value
                (holder.quaternary as LinkedHashSet<String>).remove(unitKey)
                val ref = target as ResultCallback?
                ref?.onSuccess(value)
            }
        }
    }

    override fun onFailure(e: Exception) {
        when(type) {
            0 -> {
                (source as AdCallbackHolder?)?.onFailure(e)
                (target as AppOpenManager).loadingUnitKeys.remove(key as String)
            }
            2 -> {
                val activity = source as Activity
                (target as AdManager).onLoadFailed(activity)
                (key as Runnable).run()
            }
            else -> {
                val ref = target as ResultCallback?
                ref?.onFailure(e)
                ((source as MultiPurposeHolder).quaternary as LinkedHashSet<String>).remove(key as String)
            }
        }
    }

    /**
     * Clears the pending request, then hands each queued ListEntry to the ListCallback in list
     * order and empties the list, so a second failure does not replay them.
     */
    override fun onFailure(t: Throwable) {
        val taskCallback = key as FeatureFlags
        taskCallback.pendingRequest = null
        val removed = source as ArrayList<ListEntry>
        if (!removed.isEmpty()) {
            for (callback in removed) {
                (target as ListCallback).handle(callback)
            }
            removed.clear()
        }
    }
    /**
     * Runs the pending image action for s, then frees key, not s, in the loader's loadingUnits.
     */
    fun release(s: String) {
        (target as ImageSupport).runPendingAction(s)
        (source as RewardedInterstitialLoader).loadingUnits.remove(key as String)
    }



    constructor(src: DataHolder) {
        type = 6
        source = src
        target = ConcurrentHashMap<Any, Any>()
        key = ConcurrentHashMap<Any, Any>()
    }

    constructor(src: Any?, target: Any?, key: Any?, type: Int) {
        this.type = type
        this.source = src
        this.target = target
        this.key = key
    }

    constructor(src: Any?, key: String, type: Int, target: Any?) {
        this.type = type
        this.source = src
        this.key = key
        this.target = target
    }

    /**
     * Type 5 keeps the ViewHandler in target and the View in key, while source holds a helper for
     * API 34 or 33 and stays null below 33.
     */
    constructor(src: ViewHandler, target: View) {
        type = 5

        var versionHelper: Any? = null

        if (Build.VERSION.SDK_INT >= 34) {
            versionHelper = ViewApi34Helper()
        } else if (Build.VERSION.SDK_INT >= 33) {
            versionHelper = ViewApi33Helper()
        }
        source = versionHelper
        this.target = src
        this.key = target
    }



    /**
     * In type 1, key holds the FeatureFlags to clear and source holds the entries drained on
     * failure.
     */
    constructor(key: FeatureFlags, src: ArrayList<*>, target: ListCallback) {
        type = 1
        this.key = key
        this.source = src
        this.target = target
    }
}
