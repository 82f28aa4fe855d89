/*
 * Runs one of many unrelated tasks, picked by the integer kind, with two untyped arguments a and b
 * that each branch casts to the types it needs. A wrong pairing of kind and arguments fails with a
 * ClassCastException only when run, not at construction. Branches cover model loading, camera
 * binding, GL surface setup for preview rendering, chaining of worker futures, transport upload
 * with latch signalling, and several UI and ad callbacks. No state is shared between branches
 * beyond what the arguments carry.
 */
package app.taxonomy

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.camera.view.PreviewView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import ads.appopen.AppOpenManager
import analytics.StatsStore
import builders.UseCaseBuilder
import callbacks.SurfaceCallback
import cameracore.LensSelector
import cameracore.PreviewSurfaceRequest
import cameracore.PreviewUseCase
import cameracore.SurfaceEvent
import cameralifecycle.CameraBinder
import capture.CaptureBuilder
import capturing.CameraCaptureClickListener
import mk.IdentifyCameraClickListener
import core.CaptureOptions
import core.ConfigBundle
import core.LensFilter
import app.util3.ModelRepository
import core.MutableConfig
import core.OutputConfig
import core.PreviewSettings
import coreutil.Checks
import coreutil.ValueConsumer
import databinding.CameraFragmentBinding
import diagnostics.Diagnostics
import app.files.ViewHolder
import app.fonts.FontLoader
import app.futures.TransformFuture
import listeners.Listener
import looperutil.AsyncHandlers
import merging.ReportMerger
import app.onboarding4.OnboardingViewHolder
import pending.PendingResult
import previewimpl.PreviewSurfaceHost
import preview.PreviewListener
import priority.SendPriority
import recording.EventRecorder
import rendering.GlRenderer
import rendering.InputSurfaceCallback
import rendering.OutputSurface
import rendering.SurfaceListener
import rendering.SurfaceRenderer
import reports.ReportRateLimiter
import settable.CancelledState
import settable.ResultFuture
import tasks.ProfileInstallRunnable
import tasks.Token
import trackers.ListenerHost
import transport.TransportEngine
import transport.TransportScope
import work.WorkerRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.Random
import kotlin.math.max

class SwitchRunnable(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
        val recorder = a as ModelRepository
        val tcs = b as TaskCompletionSource<Void?>
        // Taxonomy loading runs only if model loading returned; an exception from either step
        // completes the task with that exception instead of null.
        try {
            recorder.loadModel()
            recorder.loadTaxonomy()
            tcs.setResult(null)
        } catch (e: Exception) {
            Diagnostics.formatStackTrace(e)
            tcs.setException(e)
        }
    }

            1 -> {
        // get() blocks this thread until the camera provider future has a value.
        val cameraProvider = (a as TransformFuture<*>).get() as CameraBinder
        val previewBuilder = UseCaseBuilder(0.toByte(), 15)
        val previewSettings = PreviewSettings(ConfigBundle.from(previewBuilder.config as MutableConfig))
        OutputConfig.validate(previewSettings)
        val prev = PreviewUseCase(previewSettings)
        prev.surfaceProviderExecutor = PreviewUseCase.DEFAULT_EXECUTOR
        val idx = b as IdentifyDiagnoseCameraFragment
        val presenter = idx.binding!! as CameraFragmentBinding
        prev.setSurfaceProvider(presenter.previewView.getSurfaceProvider())
        val filters = LinkedHashSet<LensFilter>()
        val mode = idx.mode
        // Throws when the fragment's mode is -1, before any use case is bound.
        Checks.checkState("The specified lens facing is invalid.", mode != -1)
        filters.add(LensFilter(mode))
        val selector = LensSelector()
        selector.filters = filters
        val captureBuilder = CaptureBuilder(0.toByte(), 17)
        (captureBuilder.config as MutableConfig).insertOption(CaptureOptions.MODE_OPTION, 1)
        idx.imageCaptureUseCase = captureBuilder.build()
        try {
            // Clears earlier bindings first, so only this preview and capture pair ends up tied to
            // the fragment's lifecycle.
            cameraProvider.unbindAll()
            val cx = cameraProvider.bindToLifecycle(
                idx, selector, prev, idx.imageCaptureUseCase
            )
            // Listeners are attached only after binding succeeds because they need the bound
            // camera cx; if binding throws, none of them are set here.
            idx.setupPreviewListeners(cx)
            val views = idx.binding!! as CameraFragmentBinding
            views.switchButton.setOnClickListener(
                IdentifyCameraClickListener(idx, 2)
            )
            val shutterButton = views.shutterButton
            shutterButton.setOnClickListener(
                CameraCaptureClickListener(idx, cx, shutterButton, 1)
            )
        } catch (exc: Exception) {
            "Use case binding failed\n" + Diagnostics.formatStackTrace(exc)
        }
    }

            2 -> {
        val listeners = a as List<Listener>
        val host = b as ListenerHost
        // host.currentState is read again for each listener, so every listener sees the state as
        // it is at its own turn.
        for (listener in listeners) listener.onStateChanged(
            host.currentState
        )
    }

            3 -> {
        // An empty float array is passed, so no extra values go with the event.
        StatsStore.logEvent(a as String?, b as String, *FloatArray(0))
    }

            4 -> {
        val holder = a as ViewHolder
        holder.dir.handle(holder.root as String?, b as List<*>?)
    }

            5 -> {
        val logger = b as Runnable
        val tok = a as Token
        try {
            logger.run()
        } finally {
            // The token is released even when the runnable throws.
            tok.release()
        }
    }

            6 -> {
        (a as ProfileInstallerInitializer).run {
            // From API 28 the handler comes from AsyncHandlers; older versions use a plain
            // Handler, both on the main looper.
            val mainHandler =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        AsyncHandlers.create(Looper.getMainLooper())
                    } else {
                        Handler(Looper.getMainLooper())
                    }
            // nextInt(1000) yields 0 to 999, so with the added 5000 the install runs 5000 to 5999
            // ms later.
            val delayMillis =
                    Random()
                            .nextInt(
                                    max(
                                            1000,
                                            1,
                                    ),
                            )
                            .toLong()
            mainHandler.postDelayed(
                    ProfileInstallRunnable((b as Context), 1),
                    delayMillis + 5000,
            )
        }
    }

            7 -> {
        val workerWrapper = a as WorkerRunner
        val running = b as ResultFuture
        // A worker whose future is already cancelled cancels the result with interruption;
        // otherwise the result follows the worker's foreground info future.
        if (workerWrapper.future.value is CancelledState) {
            running.cancel(true)
        } else {
            running.setFuture(workerWrapper.worker.getForegroundInfoAsync())
        }
    }

            8 -> {
        val reports = b as HashMap<*, *>?
        ReportMerger.merge(a as ReportMerger?, reports)
    }

            9 -> {
        (a as FontLoader).applyTypeface(b as Typeface?)
    }

            10 -> {
        val renderer = a as SurfaceRenderer
        val output = b as OutputSurface
        val executor = renderer.glExecutor
        val callback = SurfaceCallback(2, renderer, output)
        val notifyRepeat: Boolean
        // Executor, callback and the pending close flag are set and read together under the
        // output's lock, so a close request made before the listener existed is not lost.
        synchronized(output.lock) {
            output.eventExecutor = executor
            output.eventListener = callback
            notifyRepeat = output.closeRequested
        }
        // The close is dispatched outside the lock, after the listener is in place.
        if (notifyRepeat) output.dispatchCloseRequest()
        val key = output.surface
        val conn = renderer.glRenderer
        conn.checkInitialized(true)
        // Must run on the GL thread after initialization, since the surface map below is touched
        // only there.
        conn.checkGlThread()
        val listenerWrappers = conn.surfaceMap
        // Puts a placeholder only for a surface not yet in the map; an existing entry is kept.
        if (!listenerWrappers.containsKey(key)) listenerWrappers.put(key, GlRenderer.NO_OUTPUT)
        renderer.outputSurfaces.put(output, key)
    }

            11 -> {
        (a as SurfaceRenderer).listeners.add(b as SurfaceListener?)
    }

            12 -> {
        val renderer = a as SurfaceRenderer
        // Increments once per surface request handled by this branch.
        renderer.frameCount++
        val conn = renderer.glRenderer
        conn.checkInitialized(true)
        conn.checkGlThread()
        val texture = SurfaceTexture(conn.textureName)
        val req = b as PreviewSurfaceRequest
        val res = req.resolution
        // Sizes the texture buffers to the requested resolution before wrapping them in the
        // Surface given to the requester.
        texture.setDefaultBufferSize(res.width, res.height)
        val surface1 = Surface(texture)
        val obj = InputSurfaceCallback(renderer, texture, surface1)
        // The callback and its executor let the renderer react on the GL executor when the
        // requester is done with the surface.
        req.provideSurface(surface1, renderer.glExecutor, obj)
        // Frame-available events go to the renderer on its own handler.
        texture.setOnFrameAvailableListener(
                renderer, renderer.handler
        )
    }

            13 -> {
        val output = a as OutputSurface
        ((b as AtomicReference<*>).get() as ValueConsumer<SurfaceEvent>).accept(SurfaceEvent(output))
    }

            14 -> {
        val limiter = a as ReportRateLimiter
        try {
            val transport = limiter.transport
            val priority = SendPriority.HIGHEST
            val scope = (transport.context as TransportScope).withPriority(priority)
            TransportEngine.getInstance().uploader.upload(scope, 1)
        } catch (e: Exception) {
            // Failures are ignored; the latch is released either way.
        }
        (b as CountDownLatch).countDown()
    }

            15 -> {
        EventRecorder.record(a as EventRecorder?, b as String?)
    }

            16 -> {
        val updateStatistics = a as ConstraintTrackingWorker
        val innerFuture = b as PendingResult?
        synchronized (updateStatistics.d) {
            if (updateStatistics.e) {
                updateStatistics.f.set(androidx.work.n_2())
            } else {
                updateStatistics.f.setFuture(innerFuture)
            }
        }
    }

            17 -> {
        val task = a as Runnable
        val latch = b as CountDownLatch
        task.run()
        // Unlike kind 5, the count-down is not in a finally block, so it happens only if the task
        // returns normally.
        latch.countDown()
    }

            18 -> {
        (a as JobInfoSchedulerService).jobFinished(b as JobParameters, false)
    }

            19 -> {
        (a as VideoView).setBackgroundResource(R.color.transparent)
        ((b as OnboardingViewHolder).binding.btnGetStarted as ImageView).visibility = View.INVISIBLE
    }

            20 -> {
        val manager = a as AppOpenManager
        val appOpenAd = manager.appOpenAd
        // Nothing is shown unless the manager holds an ad and an activity was given.
        if (appOpenAd != null) {
            val activity = b as Activity?
            activity?.let { appOpenAd.show(it) }
        }
    }

            21 -> {
        val previewView = (a as PreviewListener).target as PreviewView
        previewView.m.e(b as PreviewSurfaceRequest?)
    }

            22 -> {
        val src = a as PreviewSurfaceHost
        val current = src.surfaceRequest
        // Request and info are cleared only when b is the very request stored, so a finished older
        // request does not wipe a newer one; the completion is still run and cleared.
        if (current != null && current === b as PreviewSurfaceRequest?) {
            src.surfaceRequest = null
            src.surfaceInfo = null
        }
        val completion = src.completion
        if (completion != null) {
            completion.complete()
            src.completion = null
        }
    }

            else -> {
        // Any kind not matched above, including negatives and 23 or more, lands here.
        val levelPlayNativeAd = a as LevelPlayNativeAd
        val listener = levelPlayNativeAd.c
        if (listener != null) {
            listener.onAdLoadFailed(levelPlayNativeAd, b as IronSourceError?)
        }
    }
        }
    }
}
