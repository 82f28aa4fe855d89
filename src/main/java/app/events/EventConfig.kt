/*
 * Keeps sets of event names taken from fetched app settings and uses them to decide whether
 * view-event logging is attached to an activity. loadEventSettings parses the settings JSON into
 * the two name sets and loads the event store from a cache file. It then calls trackActivity on
 * the current activity, which resumes logging only when tracking is on, the store is enabled and
 * at least one set holds names. Each entry point first asks ErrorReporter whether this code is
 * disabled; most of them drop ordinary exceptions silently and report only other throwables.
 */
package app.events

import android.app.Activity
import appstate.ActivityHolder
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import crashguard.ErrorReporter
import files.FileLocator
import app.core3.ViewEventLogger
import org.json.JSONObject
import app.ads.SwitchRunnable
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

object EventConfig {
    /**
     * Starts false and no method in this object sets it, so until a caller flips it, trackActivity
     * always takes the pause branch.
     */
    val trackingEnabled = AtomicBoolean(false)
    /**
     * Insertion-ordered and duplicate-free; parseEventSettings only adds to it, so names from
     * repeated loads accumulate and are never cleared.
     */
    val productionEvents = LinkedHashSet<String>()
    val predictionEligibleEvents = LinkedHashSet<String?>()

    /**
     * Synchronized on the object, so concurrent callers submit their SwitchRunnable one at a time;
     * unlike the other methods, every throwable here is reported.
     */
    @JvmStatic
    @Synchronized
    fun scheduleSettingsFetch() {
        if (ErrorReporter.isDisabled(EventConfig::class.java)) return
        try {
            FacebookSdk.c().execute(SwitchRunnable(22))
        } catch (e: Throwable) {
            ErrorReporter.report(EventConfig::class.java, e)
        }
    }

    @JvmStatic
    fun trackActivity(activity: Activity) {
        if (ErrorReporter.isDisabled(EventConfig::class.java)) return
        try {
            try {
                // For example, tracking true, store enabled, productionEvents empty and
                // predictionEligibleEvents holding one name gives onResume; tracking false gives
                // onPause without reading EventStore at all.
                val tracking = trackingEnabled.get()
                var storeEnabled = false
                if (tracking && !ErrorReporter.isDisabled(EventStore::class.java)) {
                    // If reading EventStore.enabled throws, the failure is reported against
                    // EventStore and storeEnabled stays false, which forces the pause branch.
                    try {
                        storeEnabled = EventStore.enabled
                    } catch (e: Throwable) {
                        ErrorReporter.report(EventStore::class.java, e)
                    }
                }
                if (tracking && storeEnabled &&
                    (!productionEvents.isEmpty() || !predictionEligibleEvents.isEmpty())
                ) {
                    ViewEventLogger.onResume(activity)
                } else {
                    ViewEventLogger.onPause(activity)
                }
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            ErrorReporter.report(EventConfig::class.java, e)
        }
    }

    fun loadEventSettings() {
        if (ErrorReporter.isDisabled(this)) return
        try {
            // Each step in this chain returns quietly on null, leaving the sets untouched when no
            // settings were fetched.
            val queryResult = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.b(), false) ?: return
            val eventSettings = queryResult.k ?: return
            parseEventSettings(eventSettings)
            // The cache load and activity check are skipped when both sets are empty; because the
            // sets only grow, names from an earlier load still pass this check.
            if (productionEvents.isEmpty() && predictionEligibleEvents.isEmpty()) return
            val eventsDir = FileLocator.getCacheFile() ?: return
            EventStore.load(eventsDir)
            // Re-evaluates logging at once for the activity held by ActivityHolder; if the
            // reference is empty or cleared, nothing more happens.
            val activity = ActivityHolder.currentActivityRef?.get() as Activity?
            if (activity != null) trackActivity(activity)
        } catch (e: Exception) {
        } catch (e: Throwable) {
            ErrorReporter.report(this, e)
        }
    }

    fun parseEventSettings(settings: String?) {
        if (ErrorReporter.isDisabled(this)) return
        try {
            // A malformed string throws here and is swallowed as an Exception, and names added
            // before a later failure stay in the sets. For example,
            // {"production_events":["a","b"]} followed by a second call with ["b","c"] leaves a,
            // b, c in that order.
            val json = JSONObject(settings)
            if (json.has("production_events")) {
                val events = json.getJSONArray("production_events")
                val size = events.length()
                for (i in 0..<size) {
                    productionEvents.add(events.getString(i))
                }
            }
            if (json.has("eligible_for_prediction_events")) {
                val events = json.getJSONArray("eligible_for_prediction_events")
                val size = events.length()
                for (i in 0..<size) {
                    predictionEligibleEvents.add(events.getString(i))
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            ErrorReporter.report(this, e)
        }
    }
}
