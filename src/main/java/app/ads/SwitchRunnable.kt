/*
 * Runs one of many startup and background tasks, picked by the constructor opcode. Most cases read
 * or refresh state of the bundled analytics, billing and ad libraries. Guarded cases first ask
 * ErrorReporter whether a class is disabled and return early if it is; otherwise they report any
 * Throwable under that same class instead of letting it escape. The instance holds nothing but the
 * opcode, so everything a case changes lives in static fields such as
 * ActivityHolder.currentSession, RestrictionManager.enabled, EventConfig.trackingEnabled and the
 * IntegrityManager flags, or in shared preferences.
 */
package app.ads

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.nordevio.plant_identifier_diagnosis.ui.camera.FocusCircleView
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import crashguard.ErrorReporter
import app.diagnostics.AnrDetector
import eventlogging.EventLogger
import app.events.EventConfig
import integrity.IntegrityManager
import launchsource.AppLaunchSource
import models.ModelManager
import org.json.JSONException
import org.json.JSONObject
import purchases.PurchaseBridge
import purchases.PurchaseLogger
import purchases.PurchaseTracker
import restrictions.RestrictionManager
import restrictions.RestrictionRules
import tracking.ActivityHolder
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

/**
 * Each instance is bound to one opcode, so running it again repeats the same case. Values 0 to 23
 * select a case; any other value reaches the else branch.
 */
class SwitchRunnable(val opcode: Int): Runnable {


    private fun noop(){

    }

    override fun run() {
        when ( opcode){
            // Opcode 0 returns without doing anything.
            0 -> {}


            // Cases 1 and 2, like cases 7 to 10, call through without an ErrorReporter guard, so
            // an exception from them reaches whichever thread runs this Runnable.
            1 -> com.applovin.impl.sdk.utils.w_2.k()
            2 -> com.facebook.appevents.c_2.a()
            3 -> {
                // Field c is cleared before the flush-behaviour check. It therefore ends up null
                // even when the behaviour is EXPLICIT_ONLY and no TIMER call follows.
                if (ErrorReporter.isDisabled(com.facebook.appevents.f_2::class.java)) return
                try {
                    com.facebook.appevents.f_2.c = null
                    if (EventLogger.getFlushBehavior() != com.facebook.appevents.i_2.EXPLICIT_ONLY) {
                        com.facebook.appevents.f_2.d(
                            com.facebook.appevents.o_2.TIMER
                        )
                    }
                } catch (x: Throwable) {
                    ErrorReporter.report(com.facebook.appevents.f_2::class.java, x)
                }
            }
            4 -> {
                if (ErrorReporter.isDisabled(com.facebook.appevents.f_2::class.java)) {
                    return
                }
                try {


                    // The current value of f_2.a is handed to h_2.C before it is replaced by a new
                    // instance. Swapping these two lines would pass the new instance instead.
                    com.facebook.appevents.h_2.C( com.facebook.appevents.f_2.a)
                    com.facebook.appevents.f_2.a = com.bumptech.glide.h_2(1)
                } catch (error: Throwable) {
                    ErrorReporter.report(com.facebook.appevents.f_2::class.java, error)
                }
            }
            5 -> {
                // The HashSet collapses duplicate c values, so x_2.f is called once per distinct
                // id.
                val applicationIds = HashSet<String>()
                // keys stays null when the guard is disabled or e() throws. orEmpty then makes the
                // loop run zero times, and nothing is passed on.
                var keys: Set<com.facebook.appevents.b_2>? = null
                if (!ErrorReporter.isDisabled(com.facebook.appevents.f_2::class.java)) {
                    try {
                        keys = com.facebook.appevents.f_2.a.e()
                    } catch (error: Throwable) {
                        ErrorReporter.report(com.facebook.appevents.f_2::class.java, error)
                    }
                }
                for ( t in keys.orEmpty()) {
                    applicationIds.add(t.c)
                }
                for (applicationId in applicationIds) {
                    com.facebook.internal.x_2.f(applicationId, true)
                }
            }
            6 -> {
                if (ErrorReporter.isDisabled(com.facebook.internal.d0_2::class.java)) return
                try {
                    try {
                        val iterator: Iterator<*> =
                            com.facebook.internal.d0_2.b.iterator()
                        while (iterator.hasNext()) {
                            (iterator.next() as com.facebook.internal.b0_2).a(true)
                        }
                    } finally {
                        // The finally resets d0_2.c to false even when an element's a(true)
                        // throws. That throwable then reaches the outer catch and is reported.
                        com.facebook.internal.d0_2.c.set(false)
                    }
                } catch (error: Throwable) {
                    ErrorReporter.report(com.facebook.internal.d0_2::class.java, error)
                }
            }


            7 -> {
                com.vungle.ads.m_2.d()
            }

            8 -> com.vungle.ads.internal.executor.e_2.c()
            9 -> com.vungle.ads.internal.executor.e_2.b()
            10 -> com.vungle.ads.internal.executor.e_2.a()

            11 -> {
                if (ErrorReporter.isDisabled(RestrictionManager::class.java)) return

                try {
                    val settings = com.facebook.internal.g.b(com.facebook.p_2.a())
                    // Rules are loaded only when settings are missing or their e flag is false.
                    // When e is true, the case does nothing and enabled keeps its value.
                    if (settings == null || !settings.e) {
                        val manager = RestrictionManager.INSTANCE
                        if (!ErrorReporter.isDisabled(manager)) {
                            try {
                                val appSettings = com.facebook.internal.x_2.f(
                                    com.facebook.p_2.b(),
                                    false
                                )
                                if (appSettings != null) {
                                    val rows = appSettings.j
                                    if (rows != null) {
                                        try {
                                            // Rules are cleared before the JSON is parsed, so a
                                            // malformed rows string leaves the rule set empty
                                            // rather than keeping the earlier rules.
                                            RestrictionRules.getRules().clear()
                                            android.support.v4.media.session.a_2.P(JSONObject(rows))
                                        } catch (e: JSONException) {
                                            // malformed rules are ignored
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                ErrorReporter.report(manager, e)
                            }
                        }

                        // enabled becomes true whenever this branch runs, even when the inner
                        // guard skipped loading or loading failed and was reported.
                        RestrictionManager.enabled = true
                    }
                } catch (e: Throwable) {
                    ErrorReporter.report(RestrictionManager::class.java, e)
                }
            }

            12 -> {
                val context = com.facebook.p_2.a()
                val cachedPurchases =
                    PurchaseBridge.getPurchases(context, PurchaseLogger.billingService)
                var purchases: ArrayList<String>? = cachedPurchases

                // Purchase history is read only when the cached purchase list is empty.
                if (cachedPurchases.isEmpty()) {
                    val billingService = PurchaseLogger.billingService
                    var history: ArrayList<String>? = null
                    if (!ErrorReporter.isDisabled(PurchaseBridge::class.java)) {
                        try {
                            // History is read only when a billing service exists and reflection
                            // finds the billing service interface with a getPurchaseHistory
                            // method. Otherwise an empty list is used.
                            val emptyHistory = ArrayList<String>()
                            history = if (billingService != null) {
                                val bridge = PurchaseBridge.INSTANCE
                                val serviceClass = bridge.findClass(
                                    context,
                                    "com.android.vending.billing.IInAppBillingService"
                                )
                                if (serviceClass != null && bridge.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    bridge.filterPurchases(bridge.getPurchaseHistory(context, billingService))
                                } else {
                                    emptyHistory
                                }
                            } else {
                                emptyHistory
                            }
                        } catch (t: Throwable) {
                            ErrorReporter.report(PurchaseBridge::class.java, t)
                        }
                    }
                    // If the guard is disabled or reading the history throws, history is still
                    // null here, so purchases becomes null instead of the empty cached list.
                    purchases = history
                }
                // false is also passed for the in-app list in case 13; only the subscriptions list
                // there is logged with true.
                PurchaseLogger.logPurchases(
                    context,
                    purchases,
                    false
                )
            }

            13 -> {
                val context = com.facebook.p_2.a()
                PurchaseLogger.logPurchases(
                    context,
                    PurchaseBridge.getPurchases(context, PurchaseLogger.billingService),
                    false
                )
                // Subscriptions are read separately, with type "subs". The list stays null when
                // the guard is disabled or the read throws, and that null is still passed to
                // logPurchases.
                val billingService = PurchaseLogger.billingService
                var subscriptions: ArrayList<String>? = null
                if (!ErrorReporter.isDisabled(PurchaseBridge::class.java)) {
                    try {
                        val bridge = PurchaseBridge.INSTANCE
                        subscriptions = bridge.filterPurchases(bridge.getPurchasesOfType(context, "subs", billingService))
                    } catch (t: Throwable) {
                        ErrorReporter.report(PurchaseBridge::class.java, t)
                    }
                }
                PurchaseLogger.logPurchases(
                    context,
                    subscriptions,
                    true
                )
            }


            // Opcodes 14 and 15 run the same update.
            14, 15 -> {
                if (ErrorReporter.isDisabled(PurchaseTracker::class.java)) return
                try {
                    PurchaseTracker.INSTANCE.update()
                } catch (t: Throwable) {
                    ErrorReporter.report(PurchaseTracker::class.java, t)
                }
            }

            16 -> {
                // A session is restored from preferences only when none is held; an existing
                // session is never overwritten here.
                if (ActivityHolder.currentSession == null) {
                    val preferences: SharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(
                            com.facebook.p_2.a()
                        )
                    val start = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val end = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val sessionID = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // Start, end and id must all be present. For example, start 1000 with end 0
                    // yields null, and that null is stored as the current session.
                    val sessionInfo: androidx.recyclerview.widget.b_2? = if (start != 0L && end != 0L && sessionID != null) {
                        val result = androidx.recyclerview.widget.b_2(start, end)
                        result.c =
                            preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sharedPreferences: SharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(
                                com.facebook.p_2.a()
                            )
                        var launchSource: AppLaunchSource? = null
                        // A launch source is attached only when the calling-package key exists;
                        // openedByApplink defaults to false if absent.
                        if (sharedPreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingApplicationPackage = sharedPreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                null
                            )
                            val openedByApplink =
                                sharedPreferences.getBoolean(
                                    "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                    false
                                )
                            launchSource = AppLaunchSource(
                                callingApplicationPackage,
                                openedByApplink
                            )
                        }
                        result.h = launchSource
                        result.g = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException for a malformed stored
                        // id, and this case has no catch around it.
                        result.f = UUID.fromString(sessionID)
                        result
                    } else {
                        null
                    }
                    ActivityHolder.currentSession = sessionInfo
                }
            }

            17 -> {
                if (ErrorReporter.isDisabled(ModelManager::class.java)) return
                try {
                    val context = com.facebook.p_2.a()
                    val preferences =
                        context.getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE)
                    val modelString = preferences.getString("models", null)
                    // A missing or empty stored string gives an empty object, which the check
                    // below treats as no cache. A malformed string throws JSONException, which is
                    // caught silently at the end.
                    var modelJSON: JSONObject = if (modelString != null && modelString.isNotEmpty()) JSONObject(modelString) else JSONObject()
                    val expireTime = preferences.getLong("model_request_timestamp", 0)
                    val modelRequestEnabled =
                        com.facebook.internal.q.b(
                            com.facebook.internal.o_2.ModelRequest
                        )
                    val manager = ModelManager.INSTANCE
                    // stored models are reused for up to three days
                    var cacheValid = false
                    // The cache is trusted only when the model request feature is on, the stored
                    // models are non-empty, the manager guard is enabled and a timestamp exists.
                    // In any other case a fetch is forced.
                    if (modelRequestEnabled && modelJSON.length() != 0 && !ErrorReporter.isDisabled(manager) && expireTime != 0L) {
                        try {
                            // Age is measured in milliseconds, and 259,200,000 ms is 72 hours. A
                            // timestamp 80 hours old (288,000,000 ms) fails this test and triggers
                            // a fetch.
                            cacheValid = System.currentTimeMillis() - expireTime < 259200000L
                        } catch (t: Throwable) {
                            ErrorReporter.report(manager, t)
                        }
                    }
                    if (!cacheValid) {
                        // A null fetch result returns from the whole case. Neither addModels nor
                        // enableFeatures runs, and the stored data is left untouched.
                        val result: JSONObject = manager.fetchModels()?: return
                        // The fresh models and the current time are saved together, which restarts
                        // the cache window.
                        preferences.edit().putString("models", result.toString())
                            .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        modelJSON = result
                    }
                    // addModels always runs before enableFeatures, whether the models came from
                    // the cache or from a fetch.
                    manager.addModels(modelJSON)
                    manager.enableFeatures()
                } catch (e1: Exception) {
                    // failures while loading models are ignored
                } catch (e: Throwable) {
                    // Only throwables that are not Exceptions, such as Errors, reach ErrorReporter
                    // here.
                    ErrorReporter.report(ModelManager::class.java, e)
                }
            }

            18 -> {
                // This case guards and reports under ModelManager, not EventConfig.
                if (ErrorReporter.isDisabled(ModelManager::class.java)) return
                try {
                    EventConfig.scheduleSettingsFetch()
                } catch (t : Throwable){
                    ErrorReporter.report(ModelManager::class.java, t)
                }
            }

            19 -> {
                if (ErrorReporter.isDisabled(ModelManager::class.java)) return
                try {
                    // Both the ModelManager and the IntegrityManager guards must be enabled. Inner
                    // failures are reported under IntegrityManager, outer ones under ModelManager.
                    if (ErrorReporter.isDisabled(IntegrityManager::class.java)) return
                    try {
                        // enabled is set first, so if reading the sample flag throws, integrity
                        // stays enabled while sampleEnabled keeps its earlier value.
                        IntegrityManager.enabled = true
                        IntegrityManager.sampleEnabled = com.facebook.internal.s_2.b(
                            "FBSDKFeatureIntegritySample", com.facebook.p_2.b(), false
                        )
                    } catch (e: Throwable) {
                        ErrorReporter.report(IntegrityManager::class.java, e)
                    }
                } catch (t : Throwable){
                    ErrorReporter.report(ModelManager::class.java, t)
                }
            }

            // the next three cases only read a static field
            20->{
                FocusCircleView.ZERO
            }
            21->{
                IdentifyDiagnoseCameraFragment.cameraPermissions
            }
            22->{
                if (ErrorReporter.isDisabled(EventConfig::class.java)) return
                try {
                    val wait = EventConfig.trackingEnabled
                    // The flag is set before loading, so later runs skip the load even when this
                    // one throws. Settings are then not reloaded by this case.
                    if (!wait.get()) {
                        wait.set(true)
                        EventConfig.INSTANCE.loadEventSettings()
                    }
                } catch (t: Throwable) {
                    ErrorReporter.report(EventConfig::class.java, t)
                }
            }

            23->{
                if (ErrorReporter.isDisabled(AnrDetector::class.java)) return
                try {
                    // "activity" is the value of Context.ACTIVITY_SERVICE. A missing service, a
                    // failed cast or any Exception from checkForAnr is swallowed; only
                    // non-Exception throwables such as Errors are reported.
                    val activityManager = com.facebook.p_2.a().getSystemService("activity") as ActivityManager
                    AnrDetector.checkForAnr(activityManager)
                } catch (e: Exception){
                    // a missing activity service is ignored
                } catch (t: Throwable) { ErrorReporter.report(AnrDetector::class.java, t) }
            }

            else -> {

                // Any opcode not matched above, whether negative or greater than 23, ends here and
                // only reads this field.
                AlarmManagerSchedulerBroadcastReceiver.a

            }
        }
    }

}
