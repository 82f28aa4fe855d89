/*
 * Several unrelated callback interfaces share one object that holds a kind number and two untyped
 * slots, first and second. Each callback casts these slots to the types it expects, so a slot
 * holding the wrong type fails with a ClassCastException only when that callback runs. In one role
 * it reads a batch of stored events and their metadata out of SQLite. Other roles time a component
 * factory inside a trace section, start camera initialisation or hand a surface to a preview, and
 * forward consent failures, loaded native ads and paid-ad revenue. Nothing is kept besides the
 * three constructor values.
 */
package app.dispatch3

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.util.Log
import android.view.Surface

import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

import adcallbacks.ConsentFormResult
import adcallbacks.NativeAdCallback

import appopen.AppOpenAdManager

import camera.CameraRuntime

import camerainit.InitStep

import cameraprovider.CameraProviderHost

import components.ComponentCreator
import components.ComponentEntry

import consent.ConsentFailureListener
import consent.ConsentFormError

import consentui.ConsentErrorCallback

import dependencies.DependencyContainer

import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.StoreFunction
import eventstore.StoredEvent

import events.TransportTarget

import futurechain.ChainedFuture
import futurechain.FutureOps
import futurechain.ListenerRunnable
import futurechain.ReadyFuture

import futures.FutureCompleter
import futures.FutureResolver

import initcallbacks.InitCallback

import java.util.Currency
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

import nativeads.NativeAdLoader

import preview.TextureViewPreview

import priority.EventPriority

import revenue.RevenueReporter

import surfaces.SurfaceResultConsumer

// Shared callback; [kind] selects which behaviour a callback method runs.
class TaskDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) :
    ComponentCreator,
    FutureResolver,
    OnPaidEventListener,
    StoreFunction,
    ConsentFailureListener,
    NativeAd.OnNativeAdLoadedListener
{

    // Returns a mutable list of at most config.loadBatchSize events for the target, with metadata
    // attached. The target's own priority is read first and the other priorities top up the batch.
    // input must be an SQLiteDatabase, first an EventStore and second a TransportTarget.
    override fun apply(input: Any?): Any {
        val database = input as SQLiteDatabase
        val store = this.first as EventStore
        val config = store.config
        val batchSize = config.loadBatchSize
        val target = this.second as TransportTarget
        val list = store.loadEvents(database, target, batchSize)
        // Fill the batch up with events of the other priorities.
        for (priority in EventPriority.values()) {
            // The target's own priority was already loaded above, so skipping it here keeps the
            // same events from being read twice.
            if (priority != target.priority) {
                val size = list.size
                // Example: with loadBatchSize 100 and 70 events loaded, the next priority is asked
                // for at most 30. Once the list holds 100 the loop breaks, and no further
                // priorities are queried.
                val remaining = config.loadBatchSize - size
                if (remaining <= 0) {
                    break
                }
                list.addAll(store.loadEvents(database, target.withPriority(priority), remaining))
            }
        }

        val map = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds the selection from the event ids, so ids 4, 9 and 12 give "event_id IN (4,9,12)".
        // With no events it becomes "event_id IN ()", which SQLite accepts and which matches no
        // rows.
        val builder = StringBuilder("event_id IN (")
        for (index in 0 until list.size) {
            builder.append((list[index] as StoredEvent).id)
            // Places a comma only between ids, never after the last one.
            if (index < list.size - 1) {
                builder.append(',')
            }
        }

        val selection = builder.append(')')
        // Column order event_id, name, value must match the indexes 0, 1 and 2 read from the
        // cursor below. No selection args, grouping or ordering are passed.
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            selection.toString(),
            null as Array<String?>?,
            null,
            null,
            null
        )

        try {
            val rowCursor = cursor
            while (rowCursor.moveToNext()) {
                val eventId = rowCursor.getLong(0)
                // Creates a set the first time an event id appears, so events with no metadata
                // rows never get a map entry.
                var set = map[eventId]
                if (set == null) {
                    set = HashSet()
                    map[eventId] = set
                }

                set.add(
                    MetadataEntry(
                        rowCursor.getString(1),
                        rowCursor.getString(2)
                    )
                )
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close()
        }

        // Rebuild each event that has stored metadata with that metadata attached.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val storedEvent = iterator.next() as StoredEvent
            // An event without metadata stays exactly as loaded, in its place.
            if (!map.containsKey(storedEvent.id)
            ) {
                continue
            }

            // Rebuilds the record through its builder with every metadata name and value added.
            // The rebuilt record keeps the event's id and target.
            val eventBuilder = storedEvent.record.toBuilder()
            val eventId = storedEvent.id
            for (entry in map[eventId]!!) {
                eventBuilder.addMetadata(entry.name, entry.value)
            }

            val rebuilt = eventBuilder.build()
            // iterator.set replaces the current element without changing the list size, so the
            // batch keeps its order.
            iterator.set(StoredEvent(eventId, storedEvent.target, rebuilt))
        }

        // This is the list from the first loadEvents call, grown in place by addAll, so that call
        // must return a mutable list.
        return list
    }

    // Runs the entry's factory inside a trace section named by first, so the time spent creating
    // this component shows under that name in a system trace.
    override fun create(container: DependencyContainer?): Any? {
        val sectionName = this.first as String
        val entry = this.second as ComponentEntry

        try {
            Trace.beginSection(sectionName)
            return entry.factory.create(container)
        } finally {
            // Ending in finally keeps begin and end paired even when the factory throws. Otherwise
            // later sections would nest inside this one.
            Trace.endSection()
        }
    }

    // Kind 1 starts camera initialisation and any other kind provides a preview surface. Either
    // way completer is handed to the object that reports the outcome later, and the returned
    // string describes the operation.
    override fun resolve(completer: FutureCompleter?): Any {
        when (this.kind) {
            1 -> {
                val provider =
                    this.first as CameraProviderHost
                val cameraRuntime = this.second as CameraRuntime
                // The chain is built while holding provider.lock, so two callers setting it up on
                // the same provider never interleave.
                synchronized(provider.lock) {
                    // Starts from an already completed empty future, so transformAsync runs
                    // InitStep to produce initFuture.
                    val chain = ChainedFuture.from(ReadyFuture.EMPTY)
                    val initStep = InitStep(cameraRuntime, 28)
                    val executor = e_2.h()
                    val initFuture = FutureOps.transformAsync(chain, initStep, executor)
                    val callback =
                        InitCallback(21, completer, cameraRuntime)
                    val callbackExecutor = e_2.h()
                    // The listener links initFuture to callback, which was built with completer
                    // and cameraRuntime. This is how the outer future receives the initialisation
                    // result.
                    initFuture.addListener(ListenerRunnable(0, initFuture, callback), callbackExecutor)
                    // Returns a fixed description right away. The outcome arrives through
                    // completer, not through this value.
                    return "ProcessCameraProvider-initializeCameraX"
                }
            }

            else -> {
                val preview = this.first as TextureViewPreview
                f_2.h(
                    "TextureViewImpl",
                    "Surface set on Preview."
                )
                val request =
                    preview.surfaceRequest
                val executor = e_2.h()
                val resultConsumer = SurfaceResultConsumer(completer, 2)
                val surface = this.second as Surface
                // resultConsumer, built with completer, receives the outcome of providing the
                // surface to the request.
                request.provide(surface, executor, resultConsumer)
                // The description embeds the request and surface through their toString, reading
                // preview.surfaceRequest again.
                return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]"
            }
        }
    }

    // Acts only while the shared flag is still true: getAndSet(false) clears it, so once one
    // failure has been forwarded every later failure is dropped. Kind 5 reports to a
    // ConsentFormResult and any other kind to a ConsentErrorCallback.
    override fun onConsentInfoUpdateFailure(error: ConsentFormError?) {
        when (this.kind) {
            5 -> {
                val pending = this.first as AtomicBoolean
                val formResult = this.second as ConsentFormResult
                if (pending.getAndSet(false)) {
                    // A null error reaching this point throws NullPointerException from the !!
                    // operator.
                    formResult.onFailure(error!!)
                }
            }

            else -> {
                val pending = this.first as AtomicBoolean
                val errorCallback = this.second as ConsentErrorCallback
                if (pending.getAndSet(false)) {
                    // A null error reaching this point throws NullPointerException from the !!
                    // operator.
                    errorCallback.onFailure(error!!)
                }
            }
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        val loader = this.first as NativeAdLoader
        // Stores the ad on the loader before onLoaded runs, so the callback can read
        // loader.nativeAd immediately. A null ad is stored as it is.
        loader.nativeAd = nativeAd
        (this.second as NativeAdCallback).onLoaded(loader)
    }

    // Reports one paid-ad event, choosing the ad type by kind: 2 app-open, 7 AdView, 8
    // interstitial, 10 rewarded, and any other kind rewarded interstitial.
    override fun onPaidEvent(value: AdValue) {
        when (this.kind) {
            2 -> {
                val appOpenAd = this.first as AppOpenAd
                val manager = this.second as AppOpenAdManager
                val hashMap = HashMap<String, String>()
                val responseInfo = appOpenAd.responseInfo
                var mediationAdapterClassName: String? = null
                // Uses "admob" as the adapter name when there is no response info or it names no
                // mediation adapter. The also block captures the name while it is being tested.
                if (responseInfo == null || responseInfo.mediationAdapterClassName.also { mediationAdapterClassName = it } == null) {
                    mediationAdapterClassName = "admob"
                }
                val adUnitId = appOpenAd.adUnitId
                // valueMicros counts millionths of the currency unit, e.g. 1,250,000 micros gives
                // 1.25.
                val revenue = value.valueMicros.toDouble() / 1000000
                // An unknown currency code makes Currency.getInstance throw, and this branch has
                // no try/catch around it.
                val currency = Currency.getInstance(value.currencyCode)
                hashMap["ad_unit"] = adUnitId
                hashMap["ad_type"] = "OpenAds"
                val currencyCode = currency.currencyCode
                Log.d("AppsflyerRevenue", "OpenAds - $adUnitId - $revenue $currencyCode")
                AppsFlyerAdRevenue.logAdRevenue(
                    mediationAdapterClassName,
                    MediationNetwork.googleadmob,
                    currency,
                    revenue,
                    hashMap
                )
                // The second report needs an activity, so it is skipped while the manager holds
                // none.
                val activity = manager.currentActivity
                if (activity != null) {
                    RevenueReporter(activity, 3).logPaidEvent(value)
                }
            }

            7 -> {
                val adView = this.first as AdView
                val context = this.second as Context
                try {
                    // The catch keeps a failure from escaping this callback and only prints it. If
                    // the first call throws, the RevenueReporter report is skipped.
                    e_2.p(adView, value)
                    RevenueReporter(context, 3).logPaidEvent(value)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }

            8 -> {
                val interstitialAd = this.first as InterstitialAd
                val activity = this.second as Activity
                try {
                    // As with kind 7, a throw from the first call skips the second report and is
                    // only printed.
                    e_2.q(interstitialAd, value)
                    RevenueReporter(activity, 3).logPaidEvent(value)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }

            10 -> {
                val rewardedAd = this.first as RewardedAd
                val activity = this.second as Activity
                try {
                    // As with kind 7, a throw from the first call skips the second report and is
                    // only printed.
                    e_2.s(rewardedAd, value)
                    RevenueReporter(activity, 3).logPaidEvent(value)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }

            else -> {
                // Applies the same adapter fallback and micros conversion as kind 2, with
                // "RewardedInterstitial" as ad_type.
                val rewardedInterstitialAd = this.first as RewardedInterstitialAd
                val activity = this.second as Activity
                val hashMap = HashMap<String, String>()
                val responseInfo = rewardedInterstitialAd.responseInfo
                var mediationAdapterClassName: String? = null
                if (responseInfo == null || responseInfo.mediationAdapterClassName.also { mediationAdapterClassName = it } == null) {
                    mediationAdapterClassName = "admob"
                }
                val adUnitId = rewardedInterstitialAd.adUnitId
                val revenue = value.valueMicros.toDouble() / 1000000
                val currency = Currency.getInstance(value.currencyCode)
                hashMap["ad_unit"] = adUnitId
                hashMap["ad_type"] = "RewardedInterstitial"
                val currencyCode = currency.currencyCode
                Log.d("AppsflyerRevenue", "RewardedInterstitial - $adUnitId - $revenue $currencyCode")
                AppsFlyerAdRevenue.logAdRevenue(
                    mediationAdapterClassName,
                    MediationNetwork.googleadmob,
                    currency,
                    revenue,
                    hashMap
                )
                // Unlike kind 2, the activity comes directly from second, so this report is not
                // conditional.
                RevenueReporter(activity, 3).logPaidEvent(value)
            }
        }

    }
}
