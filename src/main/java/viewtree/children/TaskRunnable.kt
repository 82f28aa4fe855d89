/*
 * Packs many unrelated background jobs into one Runnable: kind is fixed at construction and
 * selects the branch run() takes, while first, second and third hold that branch's inputs. Each
 * secondary constructor fills the slots in its own order, so a branch's casts must match the
 * constructor that built it. Some branches keep working after run() returns. Kind 1 stores its
 * started worker in third, kind 2 posts a delayed retry message to that worker's handler, and kind
 * 3 reposts itself while a scroller is moving. Other branches pass their results on through
 * handlers, listeners or callbacks.
 */
package viewtree.children

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.b0_2
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import animation.AnimationState
import behavior.ScrollingBehavior
import billing.BillingErrorFactory
import billing.BillingResultCodes
import billing.PurchaseRecord
import billing.PurchaseRequest
import callback.TokenMessageCallback
import calls.ReportCallable
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.qonversion.android.sdk.internal.billing.c_2
import components.ComponentEnabler
import crash.CrashReport
import events.EventPayload
import events.EventProcessor
import listener.TokenResultListener
import queue.ScheduledTaskQueue
import ratelimit.ReportRateLimiter
import region.RegionConfig
import reports.ReportRecord
import reports.ReportSender
import app.task.ResultConsumer
import scheduling.ScheduledTaskManager
import service.ServiceConnectionCallback
import app.diagnosis.ui2.DataHolder
import token.TokenState
import worker.TokenWorkerThread
import wrappers.TaskRunnableWrapper
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger

class TaskRunnable private constructor(
    // selects which task run() performs
    @JvmField val kind: Int
) : Runnable {

    /**
     * These are untyped input slots whose meaning depends on kind, and run() casts them without
     * checks, so a slot filled for another kind throws ClassCastException.
     */
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    /**
     * Kind 11 reaches the else branch, so first, second and third must be assigned through the
     * public fields before run().
     */
    constructor(): this(11)

    constructor(context: Context, listener: TokenResultListener?): this(1) {
        this.first = listener
        this.second = context
    }

    /**
     * Stores the slots exactly as given, so the caller is responsible for matching the casts of
     * the chosen kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int): this(kind) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The Boolean only tells this overload apart from the previous one, whose arguments come in
     * first, second, third order.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int, reordered: Boolean): this(kind) {
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Kind 2 expects the worker in second and the context in third, matching its casts in run().
     */
    constructor(bytes: ByteArray, context: Context, worker: TokenWorkerThread): this(2) {
        this.first = bytes
        this.second = worker
        this.third = context
    }

    /**
     * Leaves second null, which kind 6 treats as having no future to remove.
     */
    constructor(queue: ScheduledTaskQueue, animator: ObjectAnimator): this(6) {
        this.third = queue
        this.first = animator
    }

    constructor(processor: EventProcessor, payload: EventPayload?, holder: DataHolder?): this(8) {
        this.first = processor
        this.second = payload
        this.third = holder
    }

    /**
     * The child goes in first and the behavior in third, which is the order branch 3 reads them
     * in.
     */
    constructor(behavior: ScrollingBehavior, parent: CoordinatorLayout, child: View?): this(3) {
        this.third = behavior
        this.second = parent
        this.first = child
    }

    constructor(target: View, animation: ViewAnimation, state: AnimationState, animator: ValueAnimator): this(0) {
        this.first = target
        this.second = state
        this.third = animator
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val state = second as AnimationState
                ViewAnimationHelper.prepare(first as View, state)
                (third as ValueAnimator).start()
            }
            1 -> {
                val context = second as Context
                System.currentTimeMillis().toString()
                val region = RegionConfig.region
                // Regions 0 and 1 each select a fixed host. Any other region leaves the base
                // empty, so the URL is only the path.
                val baseUrl = if (region != 0) {
                    if (region != 1) "" else "https://ssdk-va.pangle.io"
                } else {
                    "https://ssdk-sg.pangle.io"
                }
                try {
                    val contentBytes = com.pgl.ssdk.ces.a_2.meta(301, context, null) as ByteArray?
                    if (contentBytes == null || contentBytes.size <= 0) {
                        TokenState.status = 501
                        return
                    }
                    val url = baseUrl + "/ssdk/sd/token?os=android&app_id=" + TokenState.appId + "&did=" +
                        com.pgl.ssdk.ces.d_2.b() + "&app_ver=" + com.pgl.ssdk.ces.e.a_2.a(context) +
                        "&platform=android&ver=1.0.0.1-rc.1&mode=1"
                    // Configures the worker, then calls start() before its looper is read to build
                    // the handler, and message 1 sets off the request.
                    val worker = TokenWorkerThread("request")
                    worker.mode = 2
                    worker.retryCount = 0
                    worker.timeoutMs = 10000
                    worker.callback = TokenMessageCallback(worker, 1)
                    worker.context = context
                    worker.url = url
                    worker.body = contentBytes
                    // Keeps the started worker in third.
                    third = worker
                    worker.start()
                    worker.handler = Handler(worker.looper, worker.callback)
                    worker.handler.sendEmptyMessage(1)
                } catch (ex: Throwable) {
                    // Any failure while building or starting the request records 501, and the
                    // listener below is still notified.
                    TokenState.status = 501
                }
                (first as TokenResultListener?)?.onResult(TokenState.currentStatus())
            }
            // Handles the reply to the posted body. An Int 0 or a String stops the worker and sets
            // status 200, and a String also becomes the token. Anything else, including a nonzero
            // Int, raises retryCount and posts message 1 again after 10 seconds.
            2 -> {
                val contentBytes = first as ByteArray
                val response = com.pgl.ssdk.ces.a_2.meta(302, third as Context, contentBytes)
                val worker = second as TokenWorkerThread
                if (response is Int && response == 0) {
                    worker.retryCount = 0
                    worker.quit()
                } else {
                    if (response !is String) {
                        // no usable answer yet: retry later
                        worker.retryCount++
                        worker.handler.sendEmptyMessageDelayed(1, 10000L)
                        return
                    }
                    worker.retryCount = 0
                    worker.quit()
                    TokenState.token = response
                }
                TokenState.status = 200
            }
            3 -> {
                // A null child or a null scroller ends the branch without reposting, which ends
                // the frame loop.
                val child = first as View?
                if (child != null) {
                    val behavior = third as ScrollingBehavior
                    val scroller = behavior.scroller
                    if (scroller != null) {
                        val parent = second as CoordinatorLayout
                        // While the scroller is still moving, its current Y becomes the offset and
                        // this runnable is reposted for the next animation frame. Once it stops,
                        // the final step runs a single time and nothing is reposted.
                        if (scroller.computeScrollOffset()) {
                            behavior.setOffset(parent, child, scroller.currY)
                            child.postOnAnimation(this)
                        } else {
                            val appBarBehavior = behavior as AppBarLayout.BaseBehavior<AppBarLayout>
                            val layout = child as AppBarLayout
                            appBarBehavior.G(parent, layout)
                            if (layout.n) {
                                layout.g(layout.h(AppBarLayout.BaseBehavior.D(parent)))
                            }
                        }
                    }
                }
            }
            4 -> {
                // finish() sits in finally, so the broadcast's pending result is released even
                // when logging or enabling throws.
                val pendingResult = third as BroadcastReceiver.PendingResult
                val context = second as Context
                val intent = first as Intent
                try {
                    // Each missing extra defaults to false, and that false is what gets passed for
                    // the matching proxy component.
                    val notLowEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val chargingProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLowProxyEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkStateProxyEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    var message = "Updating proxies: ("
                    message += "BatteryNotLowProxy (" + notLowEnabled + "), "
                    message += "BatteryChargingProxy (" + chargingProxyEnabled + "), "
                    message += "StorageNotLowProxy (" + storageNotLowProxyEnabled + "), "
                    message += "NetworkStateProxy (" + networkStateProxyEnabled + "), "
                    androidx.work.r.d().a(ConstraintProxyUpdateReceiver.a, message)

                    ComponentEnabler.setEnabled(context, ConstraintProxy.BatteryNotLowProxy::class.java, notLowEnabled)
                    ComponentEnabler.setEnabled(context, ConstraintProxy.BatteryChargingProxy::class.java, chargingProxyEnabled)
                    ComponentEnabler.setEnabled(context, ConstraintProxy.StorageNotLowProxy::class.java, storageNotLowProxyEnabled)
                    ComponentEnabler.setEnabled(context, ConstraintProxy.NetworkStateProxy::class.java, networkStateProxyEnabled)
                } finally {
                    pendingResult.finish()
                }
            }
            // Sends the same name and payload to the primary and the secondary target
            // independently. Neither, either or both may run, and primary always goes first.
            5 -> {
                val record = first as ReportRecord
                val name = record.name
                val settings = record.settings
                val primaryEnabled = settings.primaryEnabled
                val payload = third as ByteArray
                val sender = second as ReportSender

                if (primaryEnabled) {
                    sender.primary(settings).send(name, payload)
                }
                if (settings.secondaryEnabled) {
                    sender.secondary(record.settings).send(name, payload)
                }
            }
            6 -> {
                // Does nothing without a host. With one, it posts a follow-up to the host's
                // handler and, when second holds a future, removes that future from the queue's
                // list.
                val scheduleManager = ScheduledTaskManager.instance
                val host = scheduleManager.host
                if (host != null) {
                    host.handler().post(b0_2(this, 15))
                    val future = second as ScheduledFuture<*>?
                    if (future != null) {
                        (third as ScheduledTaskQueue).futures.remove(future)
                    }
                }
            }
            // Forwards the component name and binder to the callback, and either may be null.
            7 -> (first as ComponentName?).also { name2 -> (third as ServiceConnectionCallback).handleServiceConnected(name2, second as IBinder?) }
            8 -> (first as EventProcessor).process(second as EventPayload?, third as DataHolder?)
            // Marks the purchase record with an error built from the shared error result, then
            // reports that same result with the request's id.
            9 -> (first as PurchaseRecord).also { record2 ->
                val result = BillingResultCodes.errorResult
                record2.setBillingError(BillingErrorFactory.create(24, 4, result))
                val id = (third as PurchaseRequest).id
                (second as c_2).a(result, id)
            }
            // Sends the report, resets the shared counter, then blocks this thread for a backoff
            // delay before returning.
            10 -> {
                val limiter = third as ReportRateLimiter
                val report = first as CrashReport
                limiter.send(report, second as TaskCompletionSource<*>)
                (limiter.state.value as AtomicInteger).set(0)
                // The delay in ms is min(3,600,000, base^attempts × 60000 / rate). For example,
                // rate 1, base 2 and 3 attempts give 2³ × 60000 = 480000 ms, logged as "480.00 s".
                // The cap keeps any wait to one hour.
                val interval = 60000.0 / limiter.rate
                val exponent = limiter.attempts()
                val delay = Math.min(3.6E06, Math.pow(limiter.base, exponent) * interval)
                val message = StringBuilder("Delay for: ")
                    .append(String.format(Locale.US, "%.2f", delay / 1000.0))
                    .append(" s for report: ")
                    .append(report.id)
                    .toString()
                // Level 3 is Log.DEBUG, so the message is always built but only logged when debug
                // logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                try {
                    // An interrupt ends the wait early and is caught here, so run() returns
                    // normally with the thread's interrupt flag cleared.
                    Thread.sleep(delay.toLong())
                } catch (e: InterruptedException) {
                }
            }
            else -> {
                // A failing call leaves value null and the result is still posted, so the consumer
                // sees null both for a failure and for a null result.
                var value: Any? = null
                try {
                    value = (first as ReportCallable).call()
                } catch (e: Exception) {
                }
                (third as Handler).post(TaskRunnableWrapper(22, second as ResultConsumer?, value))
            }
        }
    }
}
