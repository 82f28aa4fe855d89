/*
 * Defers many unrelated actions behind one Runnable: the integer kind picks a branch in run(), and
 * the two untyped slots, subject and payload, are cast to whatever that branch expects. The camera
 * branches do several jobs: they remove capture callbacks, forward completed or failed captures,
 * prune result listeners that ask to be removed, report whether a use case is attached and mark
 * use cases inactive. Other branches apply access-token refreshes, queue app events, record which
 * optional SDK classes are present, and forward to static helpers in ad and media libraries.
 * Callers must pair each kind with objects of the matching types, because every branch casts
 * without checking and a mismatch throws ClassCastException only when run() executes.
 */
package app.ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.util.Pair
import android.view.Surface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import capture.CaptureCallback
import capture.CaptureFailureInfo
import capture.CaptureResultInfo
import com.facebook.AccessToken
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.vungle.ads.`a0_2$a`
import com.vungle.ads.`t0_2$b`
import com.vungle.ads.`t0_2$c`
import completion.ResultCompleter
import crashguard.ErrorReporter
import eventsettings.EventSettings
import eventviews.EditTextObserver
import futures.FutureUtils
import platformcallback.PlatformCallback
import purchaseevents.InAppPurchaseEventSender
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on the two objects it was created with.
 */
class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 have their own branch, and every other value,
     * negatives included, falls through to the in-app purchase event branch.
     */
    @JvmField
    val kind: Int
    /**
     * Meaning and type of subject and payload depend entirely on kind; both are nullable, but
     * every branch casts them to non-null types, so a null in a slot a branch reads throws at run
     * time.
     */
    @JvmField
    val subject: Any?
    @JvmField
    val payload: Any?

    constructor(kind: Int, subject: Any?, payload: Any?) {
        this.kind = kind
        this.subject = subject
        this.payload = payload
    }

    /**
     * The argument order differs from the primary constructor: the CaptureCallback goes to payload
     * and obj goes to subject, which matches kinds 0, 2 and 3, the branches that read the callback
     * from payload.
     */
    constructor(j1: CaptureCallback, obj: Any?, type: Int) {
        this.kind = type
        this.subject = obj
        this.payload = j1
    }


    override fun run() {
        when (kind) {
            0 -> {
                val registry = (subject as CameraController).callbackRegistry
                val obj = payload as CaptureCallback
                // The callback is removed from both the callback collection and the executor map,
                // so neither keeps a stale entry for it.
                registry.callbacks.remove(obj)
                registry.callbackExecutors.remove(obj)
            }
            1 -> {
                val presenter = subject as CameraController
                // The request id is read when the runnable runs, not when it is created, so the
                // resolver is tied to the id that is current at execution time.
                val id = presenter.getRequestId()
                val cls = FutureResolver(presenter, id)
                FutureUtils.propagate(
                    true,
                    android.support.v4.media.session.a_2.Z(cls),
                    payload as ResultCompleter<Any?>,
                    com.bumptech.glide.e_2.h()
                )
            }
            2 -> {
                val result = subject as CaptureResultInfo
                val callback = payload as CaptureCallback
                callback.onCaptureCompleted(result)
            }
            3 -> {
                val failure = subject as CaptureFailureInfo
                val callback = payload as CaptureCallback
                callback.onCaptureFailed(failure)
            }
            4 -> {
                val obj = subject as ResultListenerGroup
                // Listeners whose onCaptureResult returns true are collected and removed after the
                // loop, because removing them inside the for loop would change the collection
                // while it is being iterated.
                val staff = HashSet<ResultListener>()
                for (p in obj.listeners) {
                    if (p.onCaptureResult(payload as TotalCaptureResult)) staff.add(p)
                }
                if (!staff.isEmpty()) obj.listeners.removeAll(staff)
            }

            5 -> {
                val ffff = subject as BottomSheetWrapper
                val value = ffff.currentUseCase
                val callback = payload as ResultCompleter<Boolean?>
                // With no current use case the completer receives false; otherwise the use case is
                // mapped through idFor and the attach state is asked whether that id is attached.
                if (value == null) {
                    callback.set(false)
                } else {
                    callback.set(ffff.attachState.isAttached(BottomSheetWrapper.idFor(value)))
                }
            }

            // Releases the Surface first, then the SurfaceTexture passed with it.
            6 -> {
                (subject as Surface).release()
                (payload as SurfaceTexture).release()
            }

            7 -> {
                val xxx = subject as BottomSheetWrapper
                val strkey = payload as String
                xxx.log("Use case $strkey INACTIVE", null)
                val map = xxx.attachState.attachInfoMap
                // A missing key is ignored. A present entry is only marked inactive, and it leaves
                // the map only if it is also not attached, so an attached but inactive use case
                // keeps its entry.
                if (map.containsKey(strkey)) {
                    val k = map[strkey]!!
                    k.active = false
                    if (!k.attached) map.remove(strkey)
                }
                // The capture session is updated on every run of this kind, even when the key was
                // absent.
                xxx.updateCaptureSession()
            }

            8 -> {
                // Kinds 8 to 12 and 18 to 27 only cast both slots and hand them to static helpers,
                // with the argument order fixed by each helper's signature.
                com.applovin.exoplayer2.b.g.a_2.a(subject as com.applovin.exoplayer2.b.g.a_2, payload as String)
            }

            9 -> {
                com.applovin.exoplayer2.l.w_2.a(
                    subject as com.applovin.exoplayer2.l.w_2,
                    payload as com.applovin.exoplayer2.l.w_2.b_2
                )
            }

            10 -> {
                com.applovin.exoplayer2.m.n_2.a_2.j(subject as com.applovin.exoplayer2.m.n_2.a_2, payload as String)
            }

            11 -> {
                com.applovin.exoplayer2.m.n_2.a_2.f(
                    subject as com.applovin.exoplayer2.m.n_2.a_2,
                    payload as com.applovin.exoplayer2.m.o_2
                )
            }

            12 -> {
                com.applovin.exoplayer2.m.n_2.a_2.g(subject as com.applovin.exoplayer2.m.n_2.a_2, payload as Exception)
            }

            13 -> {
                // Every pair's first element is invoked with its second element before any token
                // refresh below is applied.
                val datas = subject as ArrayList<Pair<com.facebook.t_2, com.facebook.a0_2>>
                val coreWrapper = payload as com.facebook.z_2
                val pairIterator = datas.iterator()

                while (pairIterator.hasNext()) {
                    val data = pairIterator.next()
                    val callback = data.first as com.facebook.t_2
                    callback.a(data.second as com.facebook.a0_2)
                }
                // Each pending refresh entry is processed in turn, and the refreshing flag is
                // cleared per entry by the finally block.
                val callbackIterator = coreWrapper.f.iterator()

                while (callbackIterator.hasNext()) {
                    val refresh = callbackIterator.next() as com.facebook.c_2
                    val ogToken: AccessToken = refresh.b
                    val result = refresh.a
                    val permissionsLoaded = refresh.c
                    var permissions: Collection<*>? = refresh.d
                    var declinedPermissions: Collection<*>? = refresh.e
                    var expiredPermissions: Collection<*>? = refresh.f
                    val manager = refresh.g
                    val refreshing = manager.d
                    val newToken = result.c as String?
                    val expiresAt = result.a
                    val dataAccessExpiration = result.e as Long?
                    var graphDomain = result.d as String?
                    try {
                        val tokenManager = com.facebook.f_2.f
                        // Nothing is applied when there is no current token, or when it belongs to
                        // a different user, or when no permissions were loaded, no new token
                        // arrived and expiresAt is zero.
                        if (tokenManager.getInstance().c != null) {
                            val current = tokenManager.getInstance().c
                            // Refresh only while the same user is signed in and there is something new to apply
                            if (current?.userId == ogToken.userId &&
                                (permissionsLoaded.get() || newToken != null || expiresAt != 0)
                            ) {
                                var expires = ogToken.expires
                                // Picking the expiry: a nonzero result.a counts as seconds since
                                // the epoch, so 100 becomes Date(100000). Otherwise a nonzero
                                // result.b is an offset in seconds from now, so 3600 gives now
                                // plus 3,600,000 ms. With both zero the old expiry is kept.
                                if (result.a != 0) {
                                    expires = Date(result.a.toLong() * 1000)
                                } else if (result.b != 0) {
                                    expires = Date()
                                    expires = Date(expires.time + result.b.toLong() * 1000)
                                }
                                // A null new token keeps the old token string.
                                val token = newToken ?: ogToken.token
                                // Unless permissionsLoaded is set, the three permission sets from
                                // the refresh are replaced with the old token's sets.
                                if (!permissionsLoaded.get()) {
                                    permissions = ogToken.permissions
                                    declinedPermissions = ogToken.declinedPermissions
                                    expiredPermissions = ogToken.expiredPermissions
                                }
                                graphDomain = graphDomain ?: ogToken.graphDomain

                                // Application id, user id and source come from the old token, and
                                // the refresh time is now. The data access expiration is the
                                // result's seconds times 1000 when present; otherwise the old
                                // value is kept.
                                val refreshed = AccessToken(
                                    token,
                                    ogToken.applicationId,
                                    ogToken.userId,
                                    permissions as Collection<String?>?,
                                    declinedPermissions as Collection<String?>?,
                                    expiredPermissions as Collection<String?>?,
                                    ogToken.source,
                                    expires,
                                    Date(),
                                    if (dataAccessExpiration != null) Date(
                                        dataAccessExpiration.toLong() * 1000
                                    ) else ogToken.dataAccessExpirationTime,
                                    graphDomain
                                )

                                tokenManager.getInstance().c(refreshed, true)
                            }
                        }
                    } finally {
                        // Runs for each entry on every outcome, whether the token was replaced,
                        // skipped or an exception escaped, so the flag is not left set.
                        refreshing.set(false)
                    }
                }
            }

            14 -> {
                val accessTokenAppId = subject as com.facebook.appevents.b_2
                val event = payload as com.facebook.appevents.e_2
                // The whole body is skipped when ErrorReporter reports f_2 as disabled, and any
                // Throwable inside is reported against f_2 instead of propagating.
                if (!ErrorReporter.isDisabled(com.facebook.appevents.f_2::class.java)) {
                    try {
                        val store = com.facebook.appevents.f_2.a
                        // The event is added while holding the store's monitor; if d() returns
                        // null, no event is added.
                        synchronized(store) {
                            store.d(accessTokenAppId)?.a(event)
                        }
                        // Static read kept for its class-initialization side effect
                        com.facebook.appevents.k_2.c
                        // When flush behavior is not EXPLICIT_ONLY and c() exceeds 100 (101 or
                        // more), d is called with EVENT_THRESHOLD. Otherwise a 15-second scheduled
                        // task is created only if f_2.c holds none, so repeated events do not
                        // stack up schedules.
                        if (EventSettings.getFlushBehavior() != com.facebook.appevents.i_2.EXPLICIT_ONLY &&
                            com.facebook.appevents.f_2.a.c() > 100
                        ) {
                            com.facebook.appevents.f_2.d(com.facebook.appevents.o_2.EVENT_THRESHOLD)
                        } else if (com.facebook.appevents.f_2.c == null) {
                            com.facebook.appevents.f_2.c = com.facebook.appevents.f_2.b.schedule(
                                com.facebook.appevents.f_2.d,
                                15L,
                                TimeUnit.SECONDS
                            )
                        }
                    } catch (e: Throwable) {
                        ErrorReporter.report(com.facebook.appevents.f_2::class.java, e)
                    }
                }
            }

            15 -> {
                val accessTokenAppId = subject as com.facebook.appevents.b_2
                val events = payload as com.facebook.appevents.s_2
                // This uses the same guard and reporting pattern as kind 14, applied to a whole
                // batch of events.
                if (!ErrorReporter.isDisabled(com.facebook.appevents.f_2::class.java)) {
                    try {
                        com.facebook.appevents.h_2.D(accessTokenAppId, events)
                    } catch (e: Throwable) {
                        ErrorReporter.report(com.facebook.appevents.f_2::class.java, e)
                    }
                }
            }

            16 -> {
                val bundle: Bundle
                val ctx = subject as Context
                val k = payload as com.facebook.appevents.k_2
                bundle = Bundle()
                // classes and kits are parallel arrays: index i names the class to probe and the
                // bundle key that is set to 1 when that class loads.
                val classes = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val kits = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                var i = 0
                var j = 0
                // After index 10 is handled, next becomes 11 and the exit branch below runs, so
                // each of the 11 entries is probed exactly once.
                while (true) {
                    val next = i + 1
                    val className = classes[i]
                    val cl = kits[i]
                    try {
                        Class.forName(className)
                        bundle.putInt(cl, 1)
                        // Each class that is found sets bit i; for example, finding only indexes 0
                        // and 9 gives 1 + 512 = 513.
                        j = j or (1 shl i)
                    } catch (ignored: ClassNotFoundException) {
                    }
                    if (next > 10) {
                        val sp = ctx.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        // The bundle is logged as fb_sdk_initialize only when the mask differs
                        // from the stored one (default 0). The new mask is saved first, so an
                        // unchanged set of classes logs nothing on later runs.
                        if (sp.getInt("kitsBitmask", 0) != j) {
                            sp.edit().putInt("kitsBitmask", j).apply()
                            k.f(bundle, "fb_sdk_initialize")
                        }
                        return
                    }
                    i = next
                }
            }

            17 -> {
                // Forwards the Context and the callback directly to AdvertisingProvider.a.
                AdvertisingProvider.a(subject as Context, payload as AdvertisingProvider.Callback)
            }

            18 -> {
                com.vungle.ads.x_2.a(subject as com.vungle.ads.x_2, payload as com.vungle.ads.s1_2)
            }

            19 -> {
                `a0_2$a`.b(subject as com.vungle.ads.a0_2, payload as com.vungle.ads.s1_2)
            }

            20 -> {
                `t0_2$b`.c(subject as com.vungle.ads.t0_2, payload as com.vungle.ads.s1_2)
            }

            21 -> {
                `t0_2$c`.a(subject as ImageView, payload as Bitmap)
            }

            22 -> {
                com.vungle.ads.internal.h_2.d(subject as com.vungle.ads.internal.h_2, payload as com.vungle.ads.i0_2)
            }

            23 -> {
                com.vungle.ads.internal.h_2.a(subject as com.vungle.ads.i0_2, payload as com.vungle.ads.s1_2)
            }

            24 -> {
                com.vungle.ads.internal.load.c_2.a(
                    subject as com.vungle.ads.internal.load.c_2,
                    payload as com.vungle.ads.internal.load.a_2
                )
            }

            25 -> {
                com.vungle.ads.internal.network.e_2.a(subject as com.vungle.ads.internal.network.e_2, payload as String)
            }

            26 -> {
                com.vungle.ads.internal.platform.a_2.a(
                    subject as com.vungle.ads.internal.platform.a_2,
                    payload as PlatformCallback
                )
            }

            27 -> {
                com.vungle.ads.internal.ui.f_2.b(subject as com.vungle.ads.internal.ui.f_2, payload as WebView)
            }

            28 -> {
                val view = subject as View
                val observer = payload as EditTextObserver
                // Errors are handled like kinds 14 and 15, but reported against EditTextObserver.
                if (!ErrorReporter.isDisabled(EditTextObserver::class.java)) {
                    try {
                        // Only EditText views reach the observer; all other views are ignored.
                        if (view is EditText) {
                            observer.onEditTextFound(view)
                        }
                    } catch (e: Throwable) {
                        ErrorReporter.report(EditTextObserver::class.java, e)
                    }
                }
            }

            else -> {
                // In this fallback, subject must be the event name and payload its parameters
                // Bundle. A new k_2 logger is built from p_2.a() on each run.
                val eventName = subject as String
                val parameters = payload as Bundle
                if (!ErrorReporter.isDisabled(InAppPurchaseEventSender::class.java)) {
                    try {
                        val sdk = com.facebook.p_2.a()
                        val logger = com.facebook.appevents.k_2(sdk, null)
                        logger.d(parameters, eventName)
                    } catch (e: Throwable) {
                        ErrorReporter.report(InAppPurchaseEventSender::class.java, e)
                    }
                }
            }
        }
    }

}
