/*
 * Runs one deferred action chosen by an integer kind, casting target to the type that branch
 * needs. Most branches forward to a single call such as close, perform, cancel or a navigation. A
 * few carry real logic: loading emoji font metadata and delivering it to the loader's callback,
 * tracking a worker's constraints before delegating to another worker, and one-time setup of a
 * native ad. Kind 8 registers another TaskRunnable of kind 9, so the constraint listening job is
 * cancelled once the worker's future completes.
 */
package app.task

import android.os.Trace
import android.text.TextUtils
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.r
import app.callbacks.CompletionRunnable
import app.camera.CameraOperation
import app.common.SurfaceReadyCallback
import app.core2.IdentifyController
import app.deferred.TaskHost
import app.di.definitions.Job
import app.disease.IdentifyMode
import app.dispatch.MultiTaskCallback
import app.emoji.FontMetadataLoader
import app.executor.SwitchingExecutor
import app.handler.TaskHandler
import app.helpers.AppUtils
import app.layout.LayoutTask
import app.metadata.MetadataReader
import app.registry.OutputRegistry
import app.startup.StartupTask
import app.store.EmojiMetadata
import app.threads.ThreadUtils
import app.timer.ScheduledAction
import app.typeface.TypefaceHelper
import app.work.constraints.ConstraintsTracker
import app.work.executor.WorkTaskExecutor
import app.work.futures.FutureCancellation
import app.work.manager.WorkManagerCore
import app.work.tracking.ConstraintListeners
import app.work.workers.TrackingWorkerLog
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.ironsource.mediationsdk.z_2
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail.TelteToFragment
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment

/** Runs one of several actions on [target], selected by [kind]. */
class TaskRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val target = this.target
        val kind = this.kind
        when (kind) {
            0 -> (target as CloseableResource).close()
            1 -> {
                // released is set before releaseIfNeeded, so that call sees the holder as
                // released.
                target as Holder
                target.released = true
                target.releaseIfNeeded()
            }

            2 -> (target as CameraOperation).perform()
            3 -> (target as DeferredOperation).execute()
            4 -> (target as LayoutTask).perform()
            5 -> {
                target as OutputRegistry
                val map = target.outputs
                if (map != null) {
                    // Each output is disconnected and marked closed, with a main thread check
                    // before each one; a null map does nothing.
                    for (output in map.values) {
                        output as OutputEdge
                        ThreadUtils.checkMainThread()
                        output.disconnect()
                        output.closed = true
                    }
                }
            }

            6 -> {
                target as FontMetadataLoader
                // Without a callback there is nobody to notify, so the work is skipped.
                synchronized(target.lock) {
                    if (target.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = target.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(target.lock) {
                        }
                    }

                    // Any result code other than 0 is thrown and handled by the catch below, which
                    // reports it to the callback and cleans up.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    // The trace sections nest, the outer one around typeface creation and the
                    // inner one around metadata creation, and each finally ends one, so both close
                    // even when reading fails.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceHelper.impl.createFromFontInfo(target.context, arrayOf(fontInfo), 0)
                        val buffer = com.facebook.appevents.h_2.v(target.context, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read again under the lock rather than reused from the
                    // earlier check; if it is null by now, the metadata is dropped. cleanUp runs
                    // after either delivery or failure.
                    synchronized(target.lock) {
                        val callback = target.callback
                        callback?.x(metadata)
                    }
                    target.cleanUp()
                } catch (th: Throwable) {
                    synchronized(target.lock) {
                        val callback = target.callback
                        callback?.u(th)
                    }
                    target.cleanUp()
                }
            }

            7 -> ScheduledAction.execute(target as ScheduledAction)
            8 -> {
                target as ConstraintTrackingWorker
                val future = target.f
                // A future that already holds a cancellation means nothing more is done.
                if (future.value is FutureCancellation) {
                    return
                }
                val className = target.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = r.d()
                // A missing or empty class name, a factory that returns no worker, and a work spec
                // absent from the database all end the same way, with m_2 set on the future.
                if (className == null || className.isEmpty()) {
                    logger.b(TrackingWorkerLog.TAG, "No worker to delegate to.")
                    future.set(androidx.work.m_2())
                    return
                }
                val delegate = target.workerFactory.a(target.applicationContext, className, target.c)
                target.g = delegate
                if (delegate == null) {
                    logger.a(TrackingWorkerLog.TAG, "No worker to delegate to.")
                    future.set(androidx.work.m_2())
                    return
                }
                val workManager = WorkManagerCore.getInstance(target.applicationContext)
                val workSpecDao = workManager.database.workSpecDao()
                val id = target.id.toString()
                val workSpec = workSpecDao.getWorkSpec(id)
                if (workSpec == null) {
                    future.set(androidx.work.m_2())
                    return
                }
                val workConstraintsTracker = ConstraintsTracker(workManager.trackers)
                val dispatcher = (workManager.taskExecutor as WorkTaskExecutor).taskCoroutineDispatcher
                val job = ConstraintListeners.listen(workConstraintsTracker, workSpec, dispatcher, target)
                // When the future completes, kind 9 cancels the constraint listening job, so the
                // job does not outlive the worker.
                future.addListener(TaskRunnable(job, 9), SwitchingExecutor(5))
                // Constraints are checked once here. If they are met, the delegate starts and its
                // future is watched by CompletionRunnable kind 16 on the background executor;
                // otherwise n_2 is set, the result paired with the retry log.
                if (workConstraintsTracker.areAllConstraintsMet(workSpec)) {
                    logger.a(TrackingWorkerLog.TAG, "Constraints met for delegate $className")
                    try {
                        val listenableFuture = target.g!!.startWork()
                        listenableFuture.addListener(CompletionRunnable(16, target, listenableFuture), target.backgroundExecutor)
                    } catch (th: Throwable) {
                        val tag = TrackingWorkerLog.TAG
                        val message = "Delegated worker $className threw exception in startWork."
                        // The stack trace is logged only when logger.a is at most 3.
                        if (logger.a <= 3) {
                            Log.d(tag, message, th)
                        }
                        // target.e, read under the target.d lock, decides the outcome of a failed
                        // start: true gives the retry result n_2, false gives m_2.
                        synchronized(target.d) {
                            if (target.e) {
                                logger.a(tag, "Constraints were unmet, Retrying.")
                                future.set(androidx.work.n_2())
                            } else {
                                future.set(androidx.work.m_2())
                            }
                        }
                    }
                } else {
                    logger.a(TrackingWorkerLog.TAG, "Constraints not met for delegate $className. Requesting retry.")
                    future.set(androidx.work.n_2())
                }
            }
            9 -> (target as Job).cancel(null)
            10 -> {
                target as TelteToFragment
                // When the screen was reached from diagnosis, it pops back to the start; otherwise
                // the controller is switched to DIAGNOSE mode before the diagnose camera is
                // opened.
                if (target.isFromDiagnose.value as Boolean) {
                    AppUtils.popBackStackToStart(target)
                } else {
                    (target.listViewModel.value as IdentifyController).mode = IdentifyMode.DIAGNOSE
                    AppUtils.navigateWithBundle(target, R.id.identify_diagnose_camera, null)
                }
            }
            11 -> {
                target as TaskHost
                (target.handler as TaskHandler).post(MultiTaskCallback(target, 27))
            }
            12 -> AppUtils.popBackStackToStart(target as DiagnoseHealthyPlantFragment)
            13 -> AppUtils.popBackStackToStart(target as DiagnoseScanDetailFragment)
            14 -> (target as SurfaceReadyCallback).onReady()
            15 -> (target as StartupTask).run()
            16 -> {
                target as ActionRunnable
                Log.d("TAG::", "initMobileAds success: ")
                // The wrapped ActionRunnable runs on this thread after the log line.
                target.run()
            }
            else -> {
                target as LevelPlayNativeAd
                // compareAndSet lets the setup run only on the first call for this ad; later runs
                // skip to the code below and use the stored target.d and target.b.
                if (target.g.compareAndSet(false, true)) {
                    val adUnitManager = z_2.a().b()
                    target.d = adUnitManager
                    if (adUnitManager != null) {
                        adUnitManager.a(target)
                        val placementSettings = z_2.a().f.c.a

                        // The placement is looked up by name and falls back to b() when the name
                        // is empty or has no match; with no settings at all, Placement gets null.
                        val placementConfig = if (placementSettings == null) {
                            null
                        } else {
                            val name = target.a
                            if (!TextUtils.isEmpty(name)) {
                                placementSettings.a(name) ?: placementSettings.b()
                            } else {
                                placementSettings.b()
                            }
                        }

                        target.b = Placement(placementConfig)
                    }
                }
                // Without a manager, whether from this call or an earlier one, the listener, if
                // one is set, gets an init failure error instead.
                val holder2 = target.d
                if (holder2 != null) {
                    holder2.a(target.b)
                } else {
                    val levelPlayNativeAdListener = target.c
                    levelPlayNativeAdListener?.onAdLoadFailed(target, ErrorBuilder.buildInitFailedError("init() has failed", "Native Ad"))
                }
            }
        }
    }
}
