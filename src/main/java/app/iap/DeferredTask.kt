/*
 * Runs one of many small deferred actions, picked by the integer kind that comes with the target,
 * so one Runnable type can be posted for unrelated screens and helpers. Each branch casts target
 * to the type it expects, so kind and target must be paired correctly or run throws a cast
 * exception. Most branches just call one method on the target. The longer ones settle a side
 * sheet, detach a view from an activity container, attach click logging to labelled views, write
 * changed attributes to a key-value store, and recreate an activity through reflected framework
 * methods below API 28.
 */
package app.iap

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import app.activity.ActionDismisser
import app.activity.PendingAction
import app.adapter.TaggedHolder
import app.ads.BottomSheetPeeker
import app.ads.BottomSheetWrapper
import app.cleanup.ListenerCleanup
import app.errors.ErrorReporter
import app.events.EventParams
import app.events.EventStore
import app.events.ViewClickLogger
import app.events.ViewCollector
import app.files.ViewHolder
import app.filters.ViewFilter
import app.futures.CancellableTask
import app.futures.DispatchTask
import app.helpers.AppUtils
import media.listeners.SplashRunnable
import app.metadata.KeyValueStore
import app.metadata.ParamMap
import app.popup.PopupController
import app.popup.PopupMenuController
import app.recreate.ActivityRecreateHelper
import app.recreate.RecreateCallbacks
import app.runner.TaskRunnableWrapper
import app.sidesheet.SideSheetHider
import app.snapshot.FutureCallback
import app.state.IteratorHolder
import app.state.StateUpdater
import app.sync.SyncHolder
import app.tasks.UnsupportedTask
import app.util3.ModelRepository
import app.views.ActivityViewFinder
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.camera.FocusCircleView
import com.nordevio.plant_identifier_diagnosis.ui.captured_image.CapturedImageFragment
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.PhotoLibraryFragment
import com.nordevio.plant_identifier_diagnosis.ui.image_crop.ImageCropFragment
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import viewbinding.PhotoLibraryPager

/**
 * target is nullable, but every branch casts it to a non-null type, so a null target makes run
 * throw for every kind.
 */
class DeferredTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Kinds 0 to 28 have their own branches. Any other value, including a negative one, falls
        // to the else branch.
        when (kind) {
            0 -> (target as IapPaywallV1Fragment).replaceMainFragment()
            1 -> {
                val hider = target as SideSheetHider
                // The flag is reset on every run, whichever settling branch is taken below.
                hider.isPosted = false
                val behavior = hider.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the helper from behavior.i still reports settling, the hider schedules
                // another step toward targetState. Otherwise targetState goes to behavior.x only
                // when behavior.h is 2, and any other value leaves the sheet as it is.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    hider.continueSettlingToState(hider.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(hider.targetState)
                }
            }
            2 -> (target as IapPaywallV2Fragment).replaceMainFragment()
            3 -> (target as StateUpdater).replaceMainFragment()
            4 -> {
                // The action is cleared only after it runs, so running the same PendingAction
                // again does nothing. If action.run() throws, the action stays set.
                val pending = target as PendingAction
                val action = pending.action
                if (action != null) {
                    action.run()
                    pending.action = null
                }
            }
            5 -> ActionDismisser.dismiss(target as ActionDismisser)
            6 -> {
                target as UnsupportedTask
                throw NullPointerException()
            }
            7 -> {
                val holder = target as com.ironsource.mediationsdk.testSuite.a_2
                holder.c?.removeAllViews()
                // If holder.a yields no activity, the view is emptied but not detached from its
                // parent. c is nulled either way.
                val activity = holder.a.get()
                if (activity != null) {
                    val parent: ViewGroup? = activity.getContainer()
                    parent?.removeView(holder.c)
                }
                holder.c = null
            }
            8 -> AppUtils.navigateToDiagnoseCamera(target as NoResultFragment)
            9 -> {
                // The stored initial position is read as any Number and truncated to Int, so a
                // Long 3 selects page 3. binding must be non-null here.
                val frag = target as PhotoLibraryFragment
                (frag.binding!! as PhotoLibraryPager).pager.setCurrentItem((frag.initialPosition.value as Number).toInt())
            }
            10 -> {
                val peeker = target as BottomSheetPeeker
                if (peeker.sheet.state == 2) {
                    peeker.sheet.updateState(false)
                }
            }
            11 -> {
                val holder = target as TaggedHolder
                if ((holder.value as BottomSheetWrapper).state == 4) {
                    (holder.value as BottomSheetWrapper).settle()
                }
            }
            12 -> (target as CancellableTask).cancel(true)
            13 -> (target as com.ironsource.mediationsdk.testSuite.e.b_2).f = true
            14 -> (target as com.ironsource.mediationsdk.testSuite.c.a_2).onUIReady()
            15 -> (target as com.ironsource.mediationsdk.testSuite.e.b_2.b).onUIReady()
            16 -> (target as SplashRunnable).run()
            17 -> (target as PopupController).animateIcon(true)
            18 -> {
                val ctrl = target as PopupMenuController
                val isShowing: Boolean = ctrl.autoCompleteTextView.isPopupShowing()
                ctrl.setEndIconChecked(isShowing)
                ctrl.wasPopupShowing = isShowing
            }
            19 -> (target as TextInputLayout).f.requestLayout()
            20 -> {
                val repo = target as ModelRepository
                // Closes the interpreter if one exists and always nulls the field, so a second run
                // only repeats the assignment.
                val interpreter = repo.interpreter as org.tensorflow.lite.a_2?
                interpreter?.close()
                repo.interpreter = null
            }
            21 -> {
                val view = target as FocusCircleView
                // With the circle dropped, the invalidate makes the next draw render the view
                // without it.
                view.focusCircle = null
                view.invalidate()
            }
            22 -> {
                val frag = target as ImageCropFragment
                // originalImagePath.value must be a non-null String or the cast throws. Both paths
                // travel together to the captured-image destination.
                val ori = frag.originalImagePath.value as String
                val crop = frag.cropImagePath
                val bundle = Bundle()
                bundle.putString("cropImagePath", crop)
                bundle.putString("oriImagePath", ori)
                AppUtils.navigateWithBundle(frag, R.id.captured_image, bundle)
            }
            23 -> (target as CarouselLayoutManager).B0()
            24 -> {
                val tracker = target as EventParams
                // The whole pass is skipped while ErrorReporter has EventParams disabled. Any
                // Throwable escaping the inner block is reported against that class.
                if (!ErrorReporter.isDisabled(EventParams::class.java)) {
                    try {
                        val activityRef = tracker.activityRef
                        try {
                            val rootView: View? =
                                ActivityViewFinder.getRootView(activityRef.get() as Activity?)
                            val activity = activityRef.get() as Activity?
                            if (rootView == null || activity == null) {
                                return
                            }
                            val views: ArrayList<View> = ViewCollector.getChildViews(rootView)
                            for (view in views) {
                                if (ViewFilter.shouldIgnore(view)) {
                                    continue
                                }
                                val label: String = ViewCollector.getText(view)
                                // Only labels of 1 to 300 characters are attached, so an empty
                                // label or a 301-character one is skipped. Each accepted view is
                                // attached with the root view and the activity's local class name.
                                if (label.length > 0 && label.length <= 300) {
                                    val trackedViews = ViewClickLogger.trackedViews
                                    EventStore.attach(
                                        view,
                                        rootView,
                                        activity.getLocalClassName()
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        ErrorReporter.report(EventParams::class.java, e)
                    }
                }
            }
            25 -> {
                val agent = target as SyncHolder
                (agent.queuedWriter as AtomicReference<Any?>).set(null)

                // The mark works as a changed flag. When it is set, the map is copied and the mark
                // is cleared inside the same block locked on agent. A concurrent update that also
                // locks agent therefore cannot fall between the copy and the clear. When the mark
                // is unset the result is null and nothing is written.
                val attributesSnapshot = synchronized(agent) {
                    val ref = agent.attributes as AtomicMarkableReference<ParamMap>
                    if (ref.isMarked) {
                        val attrs = ref.reference

                        // copy under the map's own lock so the snapshot is consistent
                        val snapshot = synchronized(attrs) {
                            Collections.unmodifiableMap(HashMap(attrs.map))
                        }
                        // set keeps the same map and only clears the mark. The write below uses
                        // the unmodifiable copy.
                        ref.set(ref.reference, false)
                        snapshot
                    } else {
                        null
                    }
                }
                // The write runs outside both locks, using the session ID and the agent's
                // isInternal flag.
                if (attributesSnapshot != null) {
                    val params = agent.owner as ViewHolder
                    val client = params.store as KeyValueStore
                    client.writeKeyData(
                        params.sessionId as String,
                        attributesSnapshot,
                        agent.isInternal
                    )
                }
            }
            26 -> {
                val activity: Activity = target as Activity
                // A finishing activity is left alone.
                if (activity.isFinishing()) {
                    return
                }

                // Android P+
                if (Build.VERSION.SDK_INT >= 28) {
                    ActivityRecreateHelper.activityThreadClass
                    activity.recreate()
                    return
                }
                ActivityRecreateHelper.activityThreadClass
                val sdk: Int = Build.VERSION.SDK_INT

                // API 26 and 27 relaunch through the reflected method instead of recreate()
                var reflectionUnstable = false
                // Only SDK 26 and 27 set the flag. Lower levels still take the hooked path below
                // when legacyFix holds, but call recreate() inside it.
                when (sdk) {
                    26, 27 -> reflectionUnstable = true
                }
                val relaunch: Method? = ActivityRecreateHelper.requestRelaunchMethod

                // on those versions the relaunch method must have been found
                var legacyFix: Boolean
                // legacyFix needs a relaunch method only on 26 and 27, and on every level at least
                // one form of the performStop method. For example, SDK 27 without
                // requestRelaunchMethod goes straight to the final recreate(), while SDK 25 with
                // only performStopMethodLegacy takes the hooked path.
                legacyFix = !reflectionUnstable || relaunch != null
                legacyFix = legacyFix && (ActivityRecreateHelper.performStopMethodLegacy != null || ActivityRecreateHelper.performStopMethod != null)
                try {
                    if (legacyFix) {
                        // Any reflection error, including reading the token or main thread, is
                        // caught below and ends in a plain recreate. A null token or thread also
                        // falls through to it.
                        val token = ActivityRecreateHelper.tokenField.get(activity)
                        val thread = ActivityRecreateHelper.mainThreadField.get(activity)
                        if (token != null && thread != null) {
                            val app: Application = activity.getApplication()
                            val callbacks = RecreateCallbacks(activity)
                            // The callbacks are registered before the relaunch. Kind 12 of
                            // TaskRunnableWrapper is queued with them and the token ahead of the
                            // call, and kind 13 of DispatchTask with the application and callbacks
                            // after it.
                            app.registerActivityLifecycleCallbacks(callbacks)

                            val handler: Handler = ActivityRecreateHelper.mainHandler
                            handler.post(TaskRunnableWrapper(12, callbacks, token))
                            try {
                                if (reflectionUnstable) {
                                    // The ten arguments are passed by position, so the reflected
                                    // method's parameter list must match this count and order or
                                    // invoke throws. The exception reaches the outer catch after
                                    // the finally post, ending in a plain recreate.
                                    relaunch!!.invoke(
                                        thread,
                                        token,
                                        null,
                                        null,
                                        0,
                                        false,
                                        null,
                                        null,
                                        false,
                                        false
                                    )
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // posted whether or not the relaunch call throws
                                handler.post(DispatchTask(13, app, callbacks))
                            }
                            // Returning here skips the fallback recreate.
                            return
                        }
                    }
                } catch (ignored: Throwable) {
                    // any failure of the hidden APIs falls back to a plain recreate
                }

                // fallback plan
                activity.recreate()
            }
            27 -> {
                val paywallFragment = target as CapturedImageFragment
                val path = paywallFragment.getImagePath()
                val arguments = Bundle()
                arguments.putString("image_path", path)
                AppUtils.navigateWithBundle(
                    paywallFragment,
                    R.id.diagnose_healthy_plant,
                    arguments
                )
            }
            28 -> ListenerCleanup.release(target as ListenerCleanup)
            else -> {
                // Any kind not matched above fails the target's future with this fixed message.
                val failure: Exception =
                    Exception("Failed to snapshot: OpenGLRenderer not ready.")
                (target as FutureCallback).fail(failure)
            }
        }
    }

    // the holder is not kept
    constructor(task: UnsupportedTask?, holder: IteratorHolder?) : this(task, 6)
}
