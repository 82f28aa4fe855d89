/*
 * Runnable that performs one of many unrelated actions chosen by the integer kind, casting target
 * and payload to whatever types that branch expects. The constructors fill the three fields. Some
 * constructors fix the kind and create the payload themselves: kind 10 gets a fresh queue holder,
 * kind 5 a view, and kind 9 an empty AtomicReference. run() reads the fields on every call.
 * Because payload is mutable, the batching branch can store the next queued task in it and
 * re-dispatch the same instance. Any kind outside 0 to 21 falls into the default branch, which
 * hands a typeface to a font callback. A kind paired with objects of the wrong types fails with
 * ClassCastException only when run executes.
 */
package app.futures;

import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.View;

import androidx.work.Worker;

import banners.BannerController;

import billing.BillingClientCore;
import billing.BillingErrorFactory;
import billing.BillingResponseCode;
import billing.BillingResultCodes;
import billing.PurchaseHistoryListener;
import billing.PurchasesListener;

import app.bridge.ProxyHolder;

import calls.Call;

import app.diagnosis.ui2.CompositeHandler;

import concurrency.ListenableFuture;

import connection.ServiceConnectionCallback;

import constraints.ConstraintListening;

import coroutines.EmptyCoroutineContext;

import coroutines.ContinuationHandle;
import coroutines.ExceptionHandling;
import app.di.definitions.Job;

import dispatching.TaskWorker;

import dragging.DragHelper;

import engine.CallbackEntry;
import engine.CallbackException;
import engine.LoadJob;

import events.Event;
import events.EventListener;

import executing.WorkTaskExecutor;

import executors.ExecutorHolder;

import fontrequests.FontRequestHolder;

import fonts.FontCallback;

import foreground.ForegroundUpdateTask;
import foreground.ForegroundUpdater;
import foreground.WorkForegroundRunner;

import handlers.HandlerDispatcher;

import http.Response;
import http.ResponseCallback;

import ids.WorkIds;

import ignite.IgniteVersionInfo;

import items.BannerItem;

import java.io.IOException;
import java.util.Iterator;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lifecycle.RecreateCallbacks;

import logging.LogUtil;

import model.DebugLog;
import app.core3.MultiTypeHolder;
import app.core3.WorkSpec;

import observing.StateNotifier;
import observing.StateSnapshot;

import org.json.JSONObject;

import playback.PlayerEngine;

import posting.PendingPost;
import posting.PostDispatcher;

import reporting.ErrorCode;
import reporting.ErrorReporter;

import requests.ResourceRequest;

import scheduling.ConstraintScheduler;

import settable.Cancellation;
import settable.SettableFuture;

import sources.DataSource;

import threading.MainThread;

import viewtree.children.TaskRunnable;
import views.ViewSupport;

import workers.EventProcessor;
import workers.WorkRunner;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.material.behavior.SwipeDismissBehavior;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run() and toString(); negative values and values above 21 go to the
     * default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Left non-final because the batching branch (kind 4) overwrites it with the next task before
     * re-dispatching this instance.
     */
    public Object payload;

    /**
     * Argument order here is kind, payload, target, which differs from the four-argument overload
     * below; swapping target and payload compiles but fails at the casts in run().
     */
    public DispatchTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FutureCallback callback = (FutureCallback) target;
                Object value;
                try {
                    // Futures.getDone is called on a future assumed to be finished; failures are
                    // split so the callback sees the underlying cause rather than the wrapper.
                    value = Futures.getDone((ListenableFuture) payload);
                } catch (ExecutionException e2) {
                    Throwable t = e2.getCause();
                    // An ExecutionException without a cause is passed to onFailure as is, so the
                    // callback never receives null.
                    if (t == null) {
                        callback.onFailure(e2);
                    } else {
                        callback.onFailure(t);
                    }
                    return;
                } catch (RuntimeException | Error t) {
                    callback.onFailure(t);
                    return;
                }
                // onSuccess sits outside the try block, so an exception thrown by the callback
                // itself propagates instead of being reported through onFailure.
                callback.onSuccess(value);
                return;
            }
            case 1: {
                SettableFuture result = (SettableFuture) payload;
                try {
                    // Any Throwable from getForegroundInfo completes the future exceptionally, so
                    // a waiter on it is never left pending.
                    result.set(((Worker)target).getForegroundInfo());
                } catch (Throwable t) {
                    result.setException(t);
                }
                return;
            }
            case 2: {
                ((ContinuationHandle) payload).resumeOn((HandlerDispatcher) target, Unit.INSTANCE);
                return;
            }
            case 3: {
                Object primary = ((MultiTypeHolder)target).primary;
                // The event is dropped silently when the holder's primary slot is empty.
                if(primary != null) {
                    ((EventListener)primary).onEvent((Event)payload);
                }
                return;
            }
            case 4: {
                TaskWorker task = (TaskWorker) target;
                int running = 0;
                // Drains queued tasks on the current thread until nextTask() returns null. running
                // counts tasks in this call only and starts at zero again after a re-dispatch.
                while(true) {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable th) {
                        // A failing task is handed to the coroutine exception handler so the
                        // remaining queued tasks still run.
                        ExceptionHandling.handle(th, EmptyCoroutineContext.instance);
                    }
                    Runnable block = task.nextTask();
                    if (block == null) {
                        return;
                    }
                    // Keep the next task so a re-dispatch resumes with it
                    payload = block;
                    // Yields after each batch of 16. With 20 queued tasks and a dispatcher that
                    // needs dispatch, tasks 1 to 16 run here, payload then holds task 17, and this
                    // same instance is re-dispatched to run tasks 17 to 20. If dispatch is not
                    // needed, the loop continues and checks again after every further task.
                    if (++running >= 16) {
                        if (task.dispatcher.isDispatchNeeded(task)) {
                            task.dispatcher.dispatch(task, this);
                            return;
                        }
                    }
                }
            }
            case 5: {
                DragHelper helper = ((SwipeDismissBehavior)target).a;
                // Reposts itself for the next animation frame while the drag helper is still
                // settling; it stops once the helper is null or continueSettling returns false.
                if (helper != null && helper.continueSettling()) {
                    View swipeDismissView = (View) payload;
                    WeakHashMap cache = ViewSupport.animatorMap;
                    swipeDismissView.postOnAnimation(this);
                }
                return;
            }
            case 6: {
                WorkRunner r = (WorkRunner) target;
                // Does nothing if the result future was already cancelled.
                if (!(r.resultFuture.value instanceof Cancellation)) {
                    try {
                        ((SettableFuture)payload).get();
                        androidx.work.r.d().a(WorkRunner.TAG, "Starting work for " + r.workSpec.workerClassName);
                        // Chains resultFuture to the worker's own future, so it completes when the
                        // work completes.
                        r.resultFuture.setFuture(r.worker.startWork());
                    } catch (Throwable t) {
                        r.resultFuture.setException(t);
                    }
                }
                return;
            }
            case 7: {
                DebugLog.log("setSurface() runnable exec");
                PlayerEngine mp = (PlayerEngine) target;
                // ensureStarted runs before the handler is read, so the handler can exist by the
                // time of the check; if it is still null, the surface message is not sent.
                PlayerEngine.ensureStarted(mp);
                if (PlayerEngine.getHandler(mp) != null) {
                    PlayerEngine.getHandler(mp).obtainMessage(111, (SurfaceTexture) payload).sendToTarget();
                }
                return;
            }
            case 8: {
                DebugLog.log("setDataSource() runnable exec ");
                PlayerEngine mp = (PlayerEngine) target;
                // Same sequence as the surface branch, but the message carries the data source.
                PlayerEngine.ensureStarted(mp);
                if (PlayerEngine.getHandler(mp) != null) {
                    PlayerEngine.getHandler(mp).obtainMessage(107, (DataSource) payload).sendToTarget();
                }
                return;
            }
            case 9: {
                // A null snapshot means nothing has been published yet, so no listener is called.
                StateSnapshot snapshot = (StateSnapshot) ((AtomicReference)payload).get();
                if (snapshot != null) {
                    StateNotifier flow = (StateNotifier) target;
                    Iterator it = flow.listeners.iterator();
                    // Every listener receives the same snapshot object, in the iteration order of
                    // the listener collection.
                    while (it.hasNext()) {
                        ((Function1)it.next()).invoke(snapshot);
                    }
                }
                return;
            }
            case 10: {
                ProxyHolder queue = (ProxyHolder) payload;
                // Each run consumes exactly one queued post. An empty queue means the run had no
                // matching enqueue and throws IllegalStateException.
                PendingPost head = queue.pollHead();
                if (head != null) {
                    ((PostDispatcher)target).invokeSubscriber(head);
                    return;
                } else {
                    throw new IllegalStateException("No pending post available");
                }
            }
            case 11: {
                CompositeHandler composite = (CompositeHandler) target;
                BannerController.show((BannerController) composite.target, (BannerItem)payload);
                return;
            }
            case 12: {
                ResourceRequest sensor = (ResourceRequest) payload;
                // Verification runs before any lock is taken.
                sensor.verifier.verify();
                // Locks are taken in a fixed order: the request lock first, then the job. Any
                // other path that holds both must use the same order, or two threads could block
                // each other.
                synchronized (sensor.lock) {
                    LoadJob job = (LoadJob) target;
                    synchronized (job) {
                        // Delivers only if a callback entry for this request with the direct
                        // executor is still registered, so a removed request receives nothing.
                        if (job.callbacks.entries.contains(new CallbackEntry(sensor, ExecutorHolder.direct))) {
                            // The resource is acquired before delivery. A callback that throws is
                            // rethrown as CallbackException, which leaves both lock blocks before
                            // removeCallback and decrementPending run.
                            job.resource.acquire();
                            try {
                                sensor.onResourceReady(job.resource, job.dataSource, job.fromAlternateCache);
                            } catch (Throwable e) {
                                throw new CallbackException(e);
                            }
                            job.removeCallback(sensor);
                        }
                        // Reached on the normal path whether or not the callback was still
                        // registered.
                        job.decrementPending();
                    }
                }
                return;
            }
            case 13: {
                ((Application)payload).unregisterActivityLifecycleCallbacks((RecreateCallbacks)target);
                return;
            }
            case 14: {
                EventProcessor processor = ((ConstraintScheduler)target).workManager.processor;
                String key = (String) payload;
                WorkSpec spec = null;
                // The spec is copied out under the processor lock, so the constraint registration
                // below does not hold that lock.
                synchronized(processor.lock) {
                    WorkRunner stopTimer = processor.getRunner(key);
                    if (stopTimer != null) {
                        spec = stopTimer.workSpec;
                    }
                }

                // Nothing is tracked when no runner exists for the key or when the spec has no
                // constraints.
                if(spec != null && spec.hasConstraints()) {
                    synchronized(((ConstraintScheduler)target).lock) {
                        ((ConstraintScheduler)target).trackedSpecs.put(WorkIds.generationalId(spec), spec);
                        ConstraintScheduler scheduler = (ConstraintScheduler) target;
                        Job job = ConstraintListening.listen(scheduler.constraintsTracker, spec, ((WorkTaskExecutor)scheduler.taskExecutor).dispatcher, scheduler);
                        ((ConstraintScheduler)target).trackedJobs.put(WorkIds.generationalId(spec), job);
                    }
                }

                return;
            }
            case 15: {
                ServiceConnectionCallback callback = (ServiceConnectionCallback)target;
                // Default result used when the service is not connected or when the version string
                // cannot be parsed.
                IgniteVersionInfo versionInfo = new IgniteVersionInfo(3, "", false);
                if (callback.isConnected()) {
                    try {
                        String jsonString = callback.service.version();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        versionInfo = com.bumptech.glide.e_2.a(jsonObject);
                    } catch (Exception e) {
                        ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, e);
                        LogUtil.e("%s: resolveIgniteServiceVersion : unable to resolve version : %s",
                                new Object[]{"IgniteAuthenticationComponent", e.toString()}
                        );
                    }
                }
                // Assigned on every path before the task is posted, so the posted main-thread task
                // reads the resolved or default value.
                callback.versionInfo = versionInfo;

                TaskRunnable taskRunnable = (TaskRunnable) payload;
                MainThread.handler.post(taskRunnable);
                return;
            }
            case 16: {
                WorkForegroundRunner mp2 = (WorkForegroundRunner) target;
                // Like the work-start branch, this is skipped if the outer future is already
                // cancelled, and it blocks on the payload future for the foreground info.
                if (!(mp2.future.value instanceof Cancellation)) {
                    try {
                        androidx.work.i_2 foreground = (androidx.work.i_2)((SettableFuture)payload).get();
                        if (foreground != null) {
                            androidx.work.r.d().a(WorkForegroundRunner.TAG, "Updating notification for " + mp2.workSpec.workerClassName);
                            SettableFuture inner = mp2.future;
                            SettableFuture result = new SettableFuture();
                            ForegroundUpdater foregroundUpdater = mp2.updater;
                            Context context = mp2.context;
                            UUID id = mp2.worker.getId();
                            ForegroundUpdateTask updateTask = new ForegroundUpdateTask(foregroundUpdater, result, id, foreground, context);
                            foregroundUpdater.taskExecutor.execute(updateTask);
                            // The outer future follows the update task's future, so it completes
                            // only after the notification update finishes on the updater's
                            // executor.
                            inner.setFuture(result);
                        } else {
                            String msg = "" + mp2.workSpec.workerClassName + ") but did not provide ForegroundInfo";
                            // This exception is caught just below and becomes the outer future's
                            // failure.
                            throw new IllegalStateException(msg);
                        }
                    } catch (Throwable t) {
                        mp2.future.setException(t);
                    }
                }

                return;
            }
            case 17: {
                BillingClientCore client = (BillingClientCore) payload;
                // Reports a timed-out result both to the client event log and to the listener,
                // with no purchase data.
                BillingResponseCode result = BillingResultCodes.timedOut;
                client.logEvent(BillingErrorFactory.create(24, 8, result));
                ((com.qonversion.android.sdk.internal.billing.b_2)target).a(result, null);
                return;
            }
            case 18: {
                BillingClientCore client = (BillingClientCore) payload;
                BillingResponseCode result = BillingResultCodes.timedOut;
                // Same timeout reporting as the previous branch, using a different second code and
                // the purchase-history listener.
                client.logEvent(BillingErrorFactory.create(24, 11, result));
                ((PurchaseHistoryListener)target).onPurchaseHistoryResponse(result, null);
                return;
            }
            case 19: {
                BillingClientCore client = (BillingClientCore) payload;
                // Here target carries the response code and payload the client, the reverse of the
                // roles in the two branches above.
                BillingResponseCode responseCode = (BillingResponseCode)target;
                if ((PurchasesListener) client.broadcastManager.listener != null) {
                    ((PurchasesListener) client.broadcastManager.listener).onPurchasesUpdated(responseCode, null);
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 20: {
                Future future = (Future) payload;
                // Acts only while the task is still running: it cancels with interruption, then
                // runs the optional target runnable. A task that is already done or cancelled is
                // left alone.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable runnable = (Runnable) target;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            case 21: {
                ResponseCallback callback = (ResponseCallback) payload;
                Call request = (Call) target;
                try {
                    // The call runs synchronously on the current thread. A null response and an
                    // IOException both end in fail, so the callback gets one of complete or fail.
                    Response response = request.execute();
                    if (response == null) {
                        callback.fail(new IOException("response is null"));
                    } else {
                        callback.complete(response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail(e);
                }
                return;
            }
            default: {
                FontCallback callback = (FontCallback) ((FontRequestHolder)payload).callback;
                // With no callback registered, the loaded typeface is not delivered.
                if(callback != null) {
                    callback.onFontLoaded((Typeface)target);
                }

                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Only kind 0 includes its callback in the text; every other kind uses the Object
                // default.
                return DispatchTask.class.getSimpleName() + "," + ((FutureCallback)target);
            default:
                return super.toString();
        }
    }

    /**
     * The boolean only selects this overload; its value is not stored.
     */
    public DispatchTask(Object target, Object payload, int kind, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(PostDispatcher target) {
        this.kind = 10;
        this.target = target;
        // Pairs the dispatcher with a new empty post queue; each run of this task takes one post
        // from it.
        this.payload = new ProxyHolder(9, false);
    }

    public DispatchTask(SwipeDismissBehavior target, View payload, boolean marker) {
        this.kind = 5;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(StateNotifier target) {
        this.kind = 9;
        this.target = target;
        // Starts empty, so runs do nothing until a snapshot is stored in the reference.
        this.payload = new AtomicReference<>(null);
    }
}
