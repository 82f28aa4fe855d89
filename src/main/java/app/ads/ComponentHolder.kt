/*
 * Holds up to five untyped slots whose meaning is set by whichever constructor built the object,
 * and `kind` records that choice. Each method reads the slots as the types its own job needs: a
 * camera lifecycle registry, a staged image capture queue, a metering capture session, video cache
 * folders, a reCAPTCHA token cache, a font request, an image chooser, a chain of native ads, event
 * transport, a registry of handlers, and delegating view holders. A method called on an object
 * built by a constructor meant for another job fails on its casts or `!!` operators. Within one
 * job, calls share state only through these slots, so the order of setup calls matters where noted
 * below.
 */
package app.ads

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.core.support.ObjectHolder
import app.files.ViewHolder
import app.scope.CoroutineScopeHolder
import binding.ViewBinding
import com.veltelix.ads.NativeAdView
import com.canhub.cropper.CropImageActivity
import com.google.android.gms.internal.firebase_auth_api.zzah
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRegistrar
import com.nordevio.plant.identifier.diagnosis.R
import metadata.Handle
import nativeads.NativeAdLoadListener
import nativeads.NativeAdProvider
import annotations.TaggedWrapper
import java.io.File
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Implements several unrelated interfaces at once. Each override works only when the slots hold
 * what that interface's constructor stored, for example `releaseAd` with the six-argument
 * constructor and kind 19, or `get` with five providers.
 */
class ComponentHolder : videocache.VideoCacheManager, components.ComponentFactory, Handle, ViewBinding, inject.Factory<Any>, NativeAdLoadListener {
    /**
     * Written once by every constructor. In this class only `getRoot` (11 against any other value)
     * and `toString` (20 against any other value) branch on it; every other method trusts the slot
     * contents instead.
     */
    val kind: Int
    /**
     * The five slots are typed `Any?` so that one class can serve every job. Their type is fixed
     * by the constructor, and each method casts them again on every read.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var quinary: Any? = null

    /**
     * Sets only `kind` and leaves all five slots null, so any method that casts a slot to a
     * non-null type fails until that slot is assigned.
     */
    constructor(kind: Int, flag: Boolean) : super() {
        this.kind = kind
    }

    /**
     * Stores the arguments in slot order. `releaseAd` builds the next link of its ad chain with
     * this constructor and kind 19: the ad view, the shared ad list, the chosen ad, the layout
     * helper and the activity.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, quinary: Any?, kind: Int) : super() {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
    }

    /**
     * Sets kind 18 and leaves every slot null. The `Int` constructor with 18 creates the map that
     * `addToMultimap` needs in `primary`, but this one does not.
     */
    constructor(flag: Boolean) : super() {
        kind = 18
    }

    /**
     * Prepares the image chooser. `tertiary` keeps the preferred package list read by
     * `queryImageIntents`, and `quinary` keeps the result launcher. AndroidX requires
     * `registerForActivityResult` to be called before the activity reaches STARTED, so this
     * constructor has to run during the activity's creation.
     */
    constructor(activity: CropImageActivity, d: TaggedWrapper?) : super() {
        kind = 9
        primary = d
        val string = activity.getString(R.string.pick_image_chooser_title)
        secondary = string
        // The order of this list is the order in which `queryImageIntents` puts matching apps at
        // the front of the chooser.
        tertiary = utils.ArrayUtils.listOf(arrayOf("com.google.android.apps.photos", "com.google.android.apps.photosgo", "com.sec.android.gallery3d", "com.oneplus.gallery", "com.miui.gallery"))
        quinary = activity.registerForActivityResult(androidx.fragment.app.g1_2(4), results.PickResultCallback(this, 4))
    }

    /**
     * Kind 5 keeps two empty maps, the file extension ".ttf" in `quinary` and an asset manager in
     * `quaternary`. The asset manager comes from the callback's context only when that callback is
     * a View.
     */
    constructor(c: Drawable.Callback?) : super() {
        kind = 5
        primary = shared.CompositeTask(8, false)
        secondary = HashMap<Any?, Any?>()
        tertiary = HashMap<Any?, Any?>()
        quinary = ".ttf"
        // A null callback also takes this branch, because null is not a View, so it logs the same
        // warning and leaves the asset manager null.
        if (c !is View) {
            logging.Warnings.warn("LottieDrawable must be inside of a view for images to work.")
            quaternary = null
        } else {
            quaternary = (c as View).context.assets
        }
    }

    /**
     * Kind 6 wires a shared flow (`secondary`) to a subscription-aware view of it (`tertiary`) and
     * to a collector job (`quaternary`) over the given flow. `quinary` holds a flow built from an
     * update block that also captures `this`.
     */
    constructor(flow: flows.Flow?, scope: CoroutineScopeHolder?) : super() {
        kind = 6
        primary = ObjectHolder()
        val sharedFlow = flows.SharedFlows.create(1, Int.MAX_VALUE, channels.BufferOverflow.SUSPEND)
        secondary = sharedFlow
        val subscriptionHandler = updates.SubscriptionHandler(this, null)
        tertiary = flows.SubscriptionFlow(sharedFlow, subscriptionHandler)
        // The job is created with the LAZY start option and stored in `quaternary`. Its completion
        // handler is attached on the next line, before the reference is saved.
        val job = jobs.Launcher.launch(scope, null, jobs.CoroutineStart.LAZY, updates.CollectorTask(flow, this, null), 1)
        job.invokeOnCompletion(androidx.fragment.app.t_2(this, 4))
        quaternary = job
        val updateBlock = updates.UpdateFlowBlock(this, null)
        quinary = flows.BlockFlow(updateBlock)
    }

    /**
     * Kind 17 is the camera lifecycle registry: a lock object, a map from CameraKey to camera, a
     * map from owner observer to that owner's keys, and a deque of active owners whose head is the
     * owner that is running. Kind 18 keeps only a map. Any other value keeps a set of pending
     * stage ids in `primary` and a null current request in `secondary` for the capture methods.
     */
    constructor(t: Int) : super() {
        kind = t
        when (t) {
            17 -> {
                // A plain object used only as the monitor for every `synchronized(primary!!)`
                // block of the registry. JVM monitors are reentrant, so the registry methods can
                // call one another while holding it.
                primary = Any()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
                quaternary = ArrayDeque<Any?>()
            }

            18 -> {
                primary = HashMap<Any?, Any?>()
            }

            else -> {
                primary = HashSet<Any?>()
                secondary = null
            }
        }
    }

    /**
     * Kind 20 keeps the font provider fields and builds an identifier from three of them. For
     * example, authority "a", package "p" and query "q" give "a-p-q"; a null query gives
     * "a-p-null".
     */
    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<List<ByteArray>>) : super() {
        kind = 20
        primary = providerAuthority
        secondary = providerPackage
        tertiary = query
        quaternary = certificates
        quinary = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * Kind 0 picks one output size for a metering surface and then builds the capture session from
     * it. `tertiary` (the config) and `quaternary` (the size) have to be set before
     * `buildCaptureSession` runs on the last line.
     */
    constructor(cameraCharacteristics: camera2.CameraCharacteristicsCompat, displayInfo: DisplaySizeProvider, resetCallback: SurfaceResetCallback?) : super() {
        kind = 0
        val sizeQuirk = quirks.SizeQuirk()
        tertiary = MeteringConfig()
        quinary = resetCallback
        var sizes: Array<Size>? = cameraCharacteristics.getStreamConfigMap().getOutputSizes(34)
        val size: Size
        if (sizes != null) {
            // Runs only when the size quirk is present and both the build brand and the model
            // match. On that device every size whose area is below the quirk's minimum is dropped,
            // by area comparison.
            if (sizeQuirk.quirk != null && "Huawei".equals(Build.BRAND, ignoreCase = true) && "mha-l29".equals(Build.MODEL, ignoreCase = true)) {
                val filtered = ArrayList<Size>()
                for (i in sizes.indices) {
                    val candidate = sizes[i]
                    if (quirks.SizeQuirk.AREA_COMPARATOR.compare(candidate, quirks.SizeQuirk.MINIMUM_SIZE) >= 0) {
                        filtered.add(candidate)
                    }
                }
                sizes = filtered.toTypedArray()
            }
            // The sorted list, not the array, is walked below
            val sortedSizes = Arrays.asList(*sizes)
            // The loop below keeps the last candidate whose area is at or under the target and
            // stops at the first larger one. This choice follows the order set by this comparator.
            Collections.sort(sortedSizes, SizeAreaComparator(0))
            val previewSize = displayInfo.getPreviewSize()
            // Target area is the preview area, capped at 640x480
            val min = Math.min(previewSize.width.toLong() * previewSize.height, 307200L)
            var selected: Size? = null
            var smaller: Size? = null
            // Example with target 307200: sizes 320x240 (76800) then 800x600 (480000) keep 320x240
            // as `smaller`, and 800x600 breaks the loop with that size selected. Finding 640x480
            // first would match exactly. When the first size is already larger, `selected` stays
            // null and index 0 is used.
            for (candidate in sortedSizes) {
                val area = candidate.width.toLong() * candidate.height
                if (area == min) {
                    selected = candidate
                    break
                }
                if (area <= min) {
                    smaller = candidate
                    continue
                }
                if (smaller != null) {
                    selected = smaller
                }
                break
            }
            // When every candidate is at or under the target without an exact match, the loop ends
            // without setting `selected` and falls back to the first sorted size. An empty size
            // array throws here.
            size = selected ?: sortedSizes[0]
        } else {
            com.bumptech.glide.f_2.l("MeteringRepeating", "Can not get output size list.")
            // A missing size list yields 0x0, and that value becomes the buffer size that
            // `buildCaptureSession` sets.
            size = Size(0, 0)
        }
        quaternary = size
        com.bumptech.glide.f_2.h("MeteringRepeating", "MeteringSession SurfaceTexture size: $size")
        secondary = buildCaptureSession()
    }

    /**
     * Kind 4 stores the same lazy value in both `tertiary` and `quaternary`. The type resolver in
     * `quinary` receives `this`, so the holder has to be fully assigned before that resolver is
     * used.
     */
    constructor(resolverComponents: javaresolve.ResolverComponents?, typeParameterResolver: javaresolve.TypeParameterResolver, lazyValue: basics.LazyValue?) : super() {
        kind = 4
        primary = resolverComponents
        secondary = typeParameterResolver
        tertiary = lazyValue
        quaternary = lazyValue
        quinary = typeresolve.JavaTypeResolver(this, typeParameterResolver)
    }

    /**
     * Kind 13 keeps five lists taken from the builder. `addAdapter` and `addHandler` later append
     * to `secondary` and `quaternary` by casting them to ArrayList.
     */
    constructor(builder: registry.RegistryBuilder) : super() {
        kind = 13
        primary = utils.CollectionUtils.copyToList(builder.leadingItems as Collection<*>)
        secondary = utils.CollectionUtils.copyToList(builder.adapters as Collection<*>)
        tertiary = utils.CollectionUtils.copyToList(builder.middleItems as Collection<*>)
        quaternary = utils.CollectionUtils.copyToList(builder.handlers as Collection<*>)
        quinary = utils.CollectionUtils.copyToList(builder.trailingItems as Collection<*>)
    }

    /**
     * Kind 10 keeps the delegate in both `primary` and `secondary`. The delegating overrides use
     * `primary`, while `publishResult` uses `secondary` and then writes into the collector held in
     * `tertiary`.
     */
    constructor(delegate: ViewHolder?, collector: ViewHolder?, name: names.Name?, values: ArrayList<*>?) : super() {
        kind = 10
        secondary = delegate
        tertiary = collector
        quaternary = name
        quinary = values
        primary = delegate
    }

    /**
     * Passes the call straight to the delegate with no change.
     */
    override fun bindTo(item: names.Name?, holder: constants.ClassLiteral?) {
        val v = primary as ViewHolder
        v.bindTo(item, holder)
    }

    /**
     * Builds one event record and hands it to the scheduler's executor. The context gets the
     * event's priority, both clocks are read at build time, and the payload is the transformer's
     * output together with the stored encoding. Scheduling runs on that executor, so the method
     * returns before the event is stored or sent.
     */
    fun submitTransform(event: transport.Event, callback: transport.ScheduleCallback?) {
        val transportContext = primary as transportruntime.TransportContext
        val transportName = secondary as String?
        val transformer = quaternary as transport.Transformer?
        if (transformer == null) {
            // The transformer is the only slot checked explicitly. A null in `primary` or
            // `quinary` fails in its own cast instead.
            throw NullPointerException("Null transformer")
        }
        val encoding = tertiary as transport.Encoding?
        val runtime = quinary as transportruntime.TransportRuntime
        val prioritizedContext = transportContext.withPriority(event.priority)
        val builder = transportruntime.EventBuilder()
        // A new metadata map for each event, so no two records share one.
        builder.metadata = HashMap()
        builder.eventMillis = runtime.eventClock.getTime()
        builder.uptimeMillis = runtime.uptimeClock.getTime()
        builder.transportName = transportName
        // The transformer's result has to be a ByteArray, otherwise this cast throws before
        // anything is scheduled.
        builder.encodedPayload = transportruntime.EncodedPayload(encoding, transformer.transform(event.payload) as ByteArray)
        builder.code = null
        val eventRecord = builder.build()
        val scheduler = runtime.scheduler as scheduling.DefaultScheduler
        scheduler.executor.execute(ScheduleTask(scheduler, prioritizedContext, callback, eventRecord, 12))
    }

    /**
     * Handles a capture failure for the request in `secondary`. It does nothing when there is no
     * request or the request is aborted. With retries left, it spends one retry and queues the
     * same request again; otherwise it sends the failure to the app's executor. In both cases the
     * completer receives the exception. For example, with one retry left the count drops to 0 and
     * the request is queued again; the next failure reports the error.
     */
    fun requestImage(req: camera.CaptureFailure?) {
        threads.Threads.checkMainThread()
        val request = secondary as capture.ProcessingRequest?
        if (request != null) {
            val outputImageRequest = request.callback
            threads.Threads.checkMainThread()
            if (!outputImageRequest.isAborted) {
                val takePictureRequest = outputImageRequest.takePictureRequest
                threads.Threads.checkMainThread()
                val remainingRetries = takePictureRequest.remainingRetries
                val isRetrying: Boolean
                if (remainingRetries > 0) {
                    isRetrying = true
                    takePictureRequest.remainingRetries = remainingRetries - 1
                } else {
                    isRetrying = false
                }
                if (!isRetrying) {
                    threads.Threads.checkMainThread()
                    takePictureRequest.appExecutor.execute(threads.DispatchRunnable(19, takePictureRequest, req))
                }
                // Marks the capture complete before failing the completer, and does so whether or
                // not a retry follows.
                outputImageRequest.markCaptureComplete()
                outputImageRequest.completer.setException(req)
                if (isRetrying) {
                    val takePictureManager = outputImageRequest.manager
                    threads.Threads.checkMainThread()
                    com.bumptech.glide.f_2.h("TakePictureManager", "Add a new request for retrying.")
                    // `addFirst` lets the retried request run before any newer request already
                    // waiting, and `issueNextRequest` starts it at once.
                    takePictureManager.newRequests.addFirst(takePictureRequest)
                    takePictureManager.issueNextRequest()
                }
            }
        }
    }

    /**
     * Moves an owner that has cameras with use cases to the head of the active deque and resumes
     * its cameras, pausing the previous head first. An owner with no use cases is ignored. When
     * `quinary`, set by `attachUseCases`, is not null and its `d` equals 2, the deque is left as
     * it is and no other owner is paused.
     */
    fun activateOwner(lifecycleOwner: LifecycleOwner) {
        synchronized(primary!!) {
            if (hasUseCases(lifecycleOwner)) {
                val activeOwners = quaternary as ArrayDeque<LifecycleOwner>
                if (activeOwners.isEmpty()) {
                    activeOwners.push(lifecycleOwner)
                } else {
                    val coordinator = quinary as androidx.recyclerview.widget.k_2?
                    if (coordinator == null || coordinator.d != 2) {
                        val peek = activeOwners.peek()
                        if (lifecycleOwner != peek) {
                            suspendCameras(peek)
                            // Removing before pushing moves an owner that is already listed to the
                            // head without adding it twice.
                            activeOwners.remove(lifecycleOwner)
                            activeOwners.push(lifecycleOwner)
                        }
                    }
                }
                resumeCameras(lifecycleOwner)
                return
            }
        }
    }

    /**
     * Removes the owner, pauses its cameras and resumes whichever owner is now at the head. For
     * example, with deque [B, A], deactivating B pauses B and resumes A; with an empty deque
     * nothing is resumed.
     */
    fun deactivateOwner(lifecycleOwner: LifecycleOwner) {
        synchronized(primary!!) {
            val activeOwners = quaternary as ArrayDeque<LifecycleOwner>
            activeOwners.remove(lifecycleOwner)
            suspendCameras(lifecycleOwner)
            if (!activeOwners.isEmpty()) {
                resumeCameras(activeOwners.peek())
            }
        }
    }

    /**
     * An owner that has no observer leaves the method without any change. Otherwise every camera
     * registered under that owner is paused, whether or not it has use cases.
     */
    fun suspendCameras(lifecycleOwner: LifecycleOwner) {
        synchronized(primary!!) {
            val cameraKey = findCameraKey(lifecycleOwner)
            if (cameraKey != null) {
                val aSet = (tertiary as HashMap<cameralifecycle.OwnerObserver?, MutableSet<cameralifecycle.CameraKey>>)[cameraKey]!!
                for (aId in aSet) {
                    val lifecycleCamera = (secondary as HashMap<cameralifecycle.CameraKey, cameralifecycle.LifecycleCamera>)[aId]!!
                    lifecycleCamera.pause()
                }
                return
            }
        }
    }

    override fun forwardValue(subscriber: names.Name?, value: Any?) {
        val v = primary as ViewHolder
        v.forwardValue(subscriber, value)
    }

    /**
     * Unlike `suspendCameras`, this method has no null check, so the owner must already be
     * registered through `registerCamera` or the `!!` throws. Only cameras that currently have use
     * cases are resumed.
     */
    fun resumeCameras(lifecycleOwner: LifecycleOwner) {
        synchronized(primary!!) {
            val cameraKey = findCameraKey(lifecycleOwner)
            val aSet = (tertiary as HashMap<cameralifecycle.OwnerObserver?, MutableSet<cameralifecycle.CameraKey>>)[cameraKey]!!
            for (aId in aSet) {
                val lifecycleCamera = (secondary as HashMap<cameralifecycle.CameraKey, cameralifecycle.LifecycleCamera>)[aId]!!
                if (!lifecycleCamera.getUseCases().isEmpty()) {
                    lifecycleCamera.resume()
                }
            }
        }
    }

    /**
     * Returns the delegate's result unchanged.
     */
    override fun getDelegateResult(subscriber: names.Name?): metadata.ArrayHandle? {
        val v = primary as ViewHolder
        return v.getDelegateResult(subscriber)
    }

    /**
     * Looks up a cached token task in `primary`, first under the tenant and then under `mode`. The
     * tenant key becomes "*" when `zzah.zzc(tenantId)` returns true. A new task is requested only
     * on a forced refresh or when both lookups miss, and this method does not put it into
     * `primary`. Whatever task results is continued with the given action. A null `forceRefresh`
     * throws at the `!!`.
     */
    fun getRecaptchaToken(tenantId: String?, forceRefresh: Boolean?, action: RecaptchaAction?): Task<Any?> {
        var tenant = tenantId
        val isTenantMode = zzah.zzc(tenant)
        var mode: String? = "*"
        if (isTenantMode) {
            tenant = "*"
        }
        val recaptchaTokenCache = primary as HashMap<String?, Task<Any?>?>
        var storedTokenTask = recaptchaTokenCache[tenant]
        if (forceRefresh!! || storedTokenTask == null) {
            if (!zzah.zzc(tenant)) {
                mode = tenant
            }
            val map = primary as HashMap<String?, Task<Any?>?>
            storedTokenTask = map[mode]
            if (forceRefresh || storedTokenTask == null) {
                val firebaseAuth = quaternary as FirebaseAuth
                storedTokenTask = firebaseAuth.e.zza(firebaseAuth.i, "RECAPTCHA_ENTERPRISE")
                    .continueWithTask(shared.CompositeTask(this, mode, 5, false)) as Task<Any?>
            }
        }
        return storedTokenTask!!.continueWithTask(recaptcha.TokenContinuation(action, 7)) as Task<Any?>
    }

    /**
     * Builds the splash folder path once, from the base path in `primary`, and keeps it in
     * `quaternary`. For example, base "files" gives "files/video_splash". The folder is created
     * when missing, and the result of `mkdirs` is not checked.
     */
    fun getSplashDirPath(): String {
        if (quaternary as String? == null) {
            val externalFileDir = primary as String?
            quaternary = externalFileDir + File.separator + "video_splash"
            val file = File(quaternary as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        return quaternary as String
    }

    /**
     * Stores only the hash, in `secondary`. The given name itself is not kept.
     */
    fun setNameHash(nameHash: String?) {
        secondary = hashing.Hashes.hash(nameHash)
    }

    /**
     * Passes the five stored qualifiers in slot order, so the order in which a constructor filled
     * them has to match the order of the registrar lambda's parameters.
     */
    override fun createComponent(container: containers.ComponentContainer?): Any? {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            primary as components.Qualified,
            secondary as components.Qualified,
            tertiary as components.Qualified,
            quaternary as components.Qualified,
            quinary as components.Qualified,
            container,
        )
    }

    /**
     * Keeps a list per key and allows duplicate values. For example, adding ("a","x") and then
     * ("a","y") gives {a: [x, y]}.
     */
    fun addToMultimap(k: String?, v: String?) {
        val map = primary as HashMap<String?, ArrayList<String?>>
        if (!map.containsKey(k)) {
            map[k] = ArrayList<String?>()
        }
        map[k]!!.add(v)
    }

    /**
     * Appends a pair of handler and class to the list in `quaternary`, so the order of these calls
     * is kept.
     */
    fun addHandler(t: handlers.TypeHandler?, c: Class<*>?) {
        (quaternary as ArrayList<Any?>).add(basics.Pair(t, c))
    }

    /**
     * Removes the current ad from the shared list and asks `pickNextAd` for another. Each new
     * attempt gets a fresh kind-19 holder with the same view, list, helper and activity, so each
     * further `releaseAd` call drops one more ad. The view is hidden when no ad is picked or when
     * no provider exists for it.
     */
    override fun releaseAd() {
        val ad = tertiary as adunits.NativeAdUnit?
        val listAd = secondary as ArrayList<adunits.NativeAdUnit?>
        listAd.remove(ad)
        val topActivity = quinary as androidx.fragment.app.q0_2?
        val nativeAdView: View = primary as NativeAdView
        val adLayout = quaternary as shared.CompositeHelper
        val mNativeShowed = shared.CompositeHelper.pickNextAd(listAd)
        if (mNativeShowed == null) {
            nativeAdView.visibility = View.GONE
            return
        }
        val pNative = shared.CompositeHelper.providerFor(mNativeShowed)
        if (pNative == null) {
            nativeAdView.visibility = View.GONE
        } else {
            pNative.load(topActivity, ComponentHolder(nativeAdView, listAd, mNativeShowed, adLayout, topActivity, 19))
        }
    }

    /**
     * Appends a pair of adapter and class to the list in `secondary`, in call order.
     */
    fun addAdapter(t: adapters.TypeAdapter?, c: Class<*>?) {
        (secondary as ArrayList<Any?>).add(basics.Pair(t, c))
    }

    /**
     * Resolves all five providers and builds a new scheduler on every call. Each call returns a
     * new instance and never reuses the previous one.
     */
    override fun get(): Any {
        val executor = (primary as providers.Provider<*>).get() as Executor
        val backendRegistry = (secondary as providers.Provider<*>).get() as backends.BackendRegistry
        val workScheduler = (tertiary as workproviders.WorkSchedulerProvider).get() as work.WorkScheduler
        val eventStore = (quaternary as providers.Provider<*>).get() as store.EventStore
        val guard = (quinary as providers.Provider<*>).get() as sync.SynchronizationGuard
        return scheduling.DefaultScheduler(executor, backendRegistry, workScheduler, eventStore, guard)
    }

    /**
     * Kind 11 expects a ConstraintLayout and every other kind a LinearLayout. Any other root type
     * fails the cast.
     */
    override fun getRoot(): View {
        return when (kind) {
            11 -> primary as ConstraintLayout
            else -> primary as LinearLayout
        }
    }

    /**
     * Like `getSplashDirPath`, but caches the "video_reward_full" folder in `secondary`.
     */
    fun getRewardFullPath(): String {
        if (secondary as String? == null) {
            val externalFileDir = primary as String?
            secondary = externalFileDir + File.separator + "video_reward_full"
            val file = File(secondary as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        return secondary as String
    }

    /**
     * Shows the provider's ad inside the NativeAdView in `primary`.
     */
    override fun bindView(view: NativeAdProvider) {
        view.showIn(primary as NativeAdView)
    }

    /**
     * Sets `tertiary` back to "GET" and clears `quinary`. The other slots keep their values.
     */
    fun reset() {
        tertiary = "GET"
        quinary = null
    }

    /**
     * Binds use cases to a registered camera and then starts the owner if its lifecycle is at
     * least STARTED. The use case list must not be empty. The camera must already be registered,
     * because the owner's key set is read with `!!`. Unless the stored `d` equals 2, no other
     * camera of the same owner may hold use cases. `quinary` is replaced before these checks, so a
     * failed call still leaves the new value stored.
     */
    fun attachUseCases(cameraInfoInternal: cameralifecycle.LifecycleCamera, effects: List<Any?>?, useCasesToAttach: List<Any?>, view: androidx.recyclerview.widget.k_2?) {
        synchronized(primary!!) {
            val isEmptyAttach = useCasesToAttach.isEmpty()
            checks.Preconditions.checkArgument(!isEmptyAttach)
            quinary = view
            val owner: LifecycleOwner = synchronized(cameraInfoInternal.lock) {
                cameraInfoInternal.owner
            }
            val key = findCameraKey(owner)
            val removed = (tertiary as HashMap<cameralifecycle.OwnerObserver?, MutableSet<cameralifecycle.CameraKey>>)[key]
            val coordinator = quinary as androidx.recyclerview.widget.k_2?
            if (coordinator == null || coordinator.d != 2) {
                for (cameraId in removed!!) {
                    val camera = (secondary as HashMap<cameralifecycle.CameraKey, cameralifecycle.LifecycleCamera>)[cameraId]!!
                    if (camera != cameraInfoInternal && !camera.getUseCases().isEmpty()) {
                        throw IllegalArgumentException("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.")
                    }
                }
            }
            try {
                synchronized(cameraInfoInternal.adapter.lock) {}
                val adapter = cameraInfoInternal.adapter
                synchronized(adapter.lock) {
                    // Effects are set under the adapter's lock before binding, so the bind call
                    // sees them.
                    adapter.effects = effects
                }
                cameraInfoInternal.bindUseCases(useCasesToAttach)
            } catch (e: usecases.CameraException) {
                // Converts the checked camera failure into IllegalArgumentException and keeps only
                // its message.
                throw IllegalArgumentException(e.message)
            }
            // STARTED and RESUMED both compare at or above STARTED, so an owner that is already
            // visible becomes active at once.
            if (owner.lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
                activateOwner(owner)
            }
        }
    }

    /**
     * Synchronized on the holder, so two clears cannot delete files at the same time. A folder
     * whose listing is null or holds fewer files than its limit is skipped. Otherwise `needRemain`
     * becomes the limit minus 2, floored at 0, and files from that index on are deleted unless a
     * video still uses them. For example, limit 5 with 7 files keeps indexes 0 to 2 and can delete
     * indexes 3 to 6.
     */
    @Synchronized
    fun clearVideoCache() {
        if (shared.DebugLog.enabled) {
            shared.DebugLog.log("Logger", "Exec clear video cache ")
        }
        val path = primary as String?
        if (shared.DebugLog.enabled) {
            shared.DebugLog.log("Logger", path)
        }
        var urlUsing: HashSet<String>? = null
        val availableCache = collectCacheFiles()
        for (item in availableCache) {
            val files = item.files
            if (files == null) continue
            if (files.size < item.limit) continue
            // In-use paths are collected once and only if some folder reaches its limit, so a run
            // with no full folder never touches the video registries.
            if (urlUsing == null) urlUsing = collectCachePaths()
            // Keep the newest entries below the folder limit, except files still in use
            var needRemain = item.limit - 2
            if (needRemain < 0) needRemain = 0
            val currentFiles = item.files
            if (needRemain < 0 || currentFiles == null) continue
            try {
                if (currentFiles.size > needRemain) {
                    val filesList = Arrays.asList(*currentFiles)
                    Collections.sort(filesList, androidx.viewpager.widget.a_2(1))
                    val count = filesList.size
                    for (j in needRemain until count) {
                        val file = filesList[j]
                        if (!urlUsing.contains(file.absolutePath)) {
                            file.delete()
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates a SurfaceTexture at the size in `quaternary`, wraps it in a Surface and stores that
     * surface in `primary`. When the surface's termination future completes, the listener releases
     * both the surface and the texture. The session gets that surface as an output with the
     * default dynamic range, as a capture target, and with an error listener that refers back to
     * this holder.
     */
    fun buildCaptureSession(): cameraimpl.SessionConfig {
        val surfaceTexture = SurfaceTexture(0)
        val resolution = quaternary as Size
        surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
        val previewSurface = Surface(surfaceTexture)
        val sessionBuilder = cameraimpl.SessionConfigBuilder.createFrom(tertiary as MeteringConfig?, resolution)
        val captureConfig = sessionBuilder.captureConfig
        captureConfig.templateType = 1
        val deferrableSurface: cameraimpl.DeferrableSurface = camera.ImmediateSurface(previewSurface)
        primary = deferrableSurface
        val terminationFuture = futures.Futures.nonCancellationPropagating(deferrableSurface.terminationFuture)
        val releaseCallback = surfaces.SurfaceReleaseCallback(2, previewSurface, surfaceTexture)
        val directExecutor = com.bumptech.glide.e_2.h()
        terminationFuture.addListener(futures.CallbackListener(0, terminationFuture, releaseCallback), directExecutor)
        val immediateSurface = primary as camera.ImmediateSurface
        val dynamicRange = camera.DynamicRange.DEFAULT
        val outputBuilder = cameraimpl.OutputConfig.builder(immediateSurface)
        outputBuilder.dynamicRange = dynamicRange
        val outputConfig = outputBuilder.build()
        sessionBuilder.outputConfigs.add(outputConfig)
        (captureConfig.surfaces as HashSet<Any?>).add(immediateSurface)
        val errorListener = SessionErrorListener(this)
        sessionBuilder.errorListeners.add(errorListener)
        return sessionBuilder.build()
    }

    /**
     * Like the other folder getters, but caches the "video_default" folder in `quinary`.
     */
    fun getDefaultDirPath(): String {
        if (quinary as String? == null) {
            val externalFileDir = primary as String?
            quinary = externalFileDir + File.separator + "video_default"
            val file = File(quinary as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        return quinary as String
    }

    /**
     * First lets the delegate in `secondary` publish. It then converts the collected values in
     * `quinary` to an array value and stores it in the collector's argument map under the name in
     * `quaternary`, replacing any value already under that name.
     */
    override fun publishResult() {
        val v = secondary as ViewHolder
        v.publishResult()
        val arrayValue = constants.ArrayValue(utils.CollectionUtils.toValueList(quinary as ArrayList<*>?) as valuelists.ValueList?)
        val name = quaternary as names.Name?
        val map = tertiary as ViewHolder
        (map.arguments as HashMap<Any?, Any?>)[name] = arrayValue
    }

    override fun getDelegateCallback(n: names.ClassId?, subscriber: names.Name?): Handle? {
        val v = primary as ViewHolder
        return v.getDelegateCallback(n, subscriber)
    }

    override fun delegateQuery(subscriber: names.Name?, n: names.ClassId?, query: names.Name?) {
        val v = primary as ViewHolder
        v.delegateQuery(subscriber, n, query)
    }

    /**
     * Returns the four cache folders in a fixed order (reward, splash, brand, default), each with
     * its own limit. The brand path is built inline and cached in `tertiary`, the same way the
     * getters cache theirs. Calling this creates any folder that is missing.
     */
    fun collectCacheFiles(): ArrayList<videocache.CacheFolder> {
        val files = ArrayList<videocache.CacheFolder>()
        val pathReward = File(getRewardFullPath())
        files.add(videocache.CacheFolder(pathReward.listFiles(), config.CacheLimits.rewardLimit))
        val pathSplash = File(getSplashDirPath())
        files.add(videocache.CacheFolder(pathSplash.listFiles(), config.CacheLimits.splashLimit))
        if (tertiary as String? == null) {
            val externalFileDir = primary as String?
            tertiary = externalFileDir + File.separator + "video_brand"
            val file = File(tertiary as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        val pathBrand = File(tertiary as String)
        files.add(videocache.CacheFolder(pathBrand.listFiles(), config.CacheLimits.brandLimit))
        val pathDefault = File(getDefaultDirPath())
        files.add(videocache.CacheFolder(pathDefault.listFiles(), config.CacheLimits.defaultLimit))
        return files
    }

    /**
     * Returns the number of images that can still be acquired: the reader's maximum minus the
     * images now open, read under the reader's lock so both values come from the same moment.
     * Before the reader is set in `tertiary`, `checkState` fails.
     */
    fun getPendingImageCount(): Int {
        threads.Threads.checkMainThread()
        checks.Preconditions.checkState("The ImageReader is not initialized.", tertiary as camera.ImageReaderProxy? != null)
        val imagePipeline = tertiary as camera.ImageReaderProxy
        synchronized(imagePipeline.lock) {
            return (imagePipeline.reader as cameraimpl.ImageQueue).getMaxImages() - imagePipeline.openImageCount
        }
    }

    /**
     * Kind 20 prints each certificate set in brackets, with every certificate Base64-encoded using
     * flag 0, which wraps long output onto new lines.
     */
    override fun toString(): String {
        return if (kind == 20) {
            val sb = StringBuilder()
            sb.append("FontRequest {mProviderAuthority: ").append(primary as String?)
                .append(", mProviderPackage: ")
                .append(secondary as String?)
                .append(", mQuery: ")
                .append(tertiary as String?)
                .append(", mCertificates:")
            var i = 0
            val certificates = quaternary as List<List<ByteArray>>
            while (i < certificates.size) {
                sb.append(" [")
                val set = certificates[i]
                for (j in 0 until set.size) {
                    sb.append(" \"")
                    val bytes = set[j]
                    sb.append(Base64.encodeToString(bytes, 0))
                    sb.append("\"")
                }
                sb.append(" ]")
                i++
            }
            sb.append("}")
            sb.append("mCertificatesArray: ").append(0)
            sb.toString()
        } else super.toString()
    }

    /**
     * Builds one explicit intent for each activity that can handle the image request. GET_CONTENT
     * is sent without a data URI, and other actions target external images. From API 33 the
     * flags-object overload is used.
     */
    fun queryImageIntents(pm: PackageManager, action: String): ArrayList<Intent> {
        val allIntents = kotlin.collections.ArrayList<Intent>()
        val captureIntent =
            if (action == Intent.ACTION_GET_CONTENT) Intent(action) else Intent(
                action,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        captureIntent.type = "image/*"

        val resInfoList =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) pm.queryIntentActivities(
                captureIntent,
                PackageManager.ResolveInfoFlags.of(0)
            )
            else pm.queryIntentActivities(captureIntent, 0)

        // Each copy keeps the action, type and data of the base intent and is pinned to one
        // activity and its package.
        for (resolveInfo in resInfoList) {
            val intent = Intent(captureIntent)
            intent.component = ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
            intent.`package` = resolveInfo.activityInfo.packageName
            allIntents.add(intent)
        }

        // Preferred gallery apps are moved to the front, in list order
        val packagesForTop = tertiary as List<String>
        val topIntents = kotlin.collections.ArrayList<Intent>()
        // Only the first intent of each preferred package is moved. For example, preferred [P1,
        // P2] with resolved [X, P2, P1] gives [P1, P2, X]. A package that is not installed is
        // skipped.
        for (topPackage in packagesForTop) {
            allIntents.firstOrNull { it.`package` == topPackage }?.let {
                allIntents.remove(it)
                topIntents.add(it)
            }
        }

        if (topIntents.isNotEmpty()) {
            allIntents.addAll(0, topIntents)
        }

        return allIntents
    }

    /**
     * A linear scan that compares owners with `equals`. It returns null when the owner has never
     * been registered.
     */
    fun findCameraKey(lifecycleOwner: LifecycleOwner): cameralifecycle.OwnerObserver? {
        synchronized(primary!!) {
            for (cameraKey in (tertiary as HashMap<cameralifecycle.OwnerObserver, *>).keys) {
                if (lifecycleOwner == cameraKey.owner) {
                    return cameraKey
                }
            }
            return null
        }
    }

    /**
     * True when at least one camera of the owner has use cases. An unknown owner gives false.
     */
    fun hasUseCases(lifecycleOwner: LifecycleOwner): Boolean {
        synchronized(primary!!) {
            val cameraKey = findCameraKey(lifecycleOwner)
            if (cameraKey != null) {
                val aSet = (tertiary as HashMap<cameralifecycle.OwnerObserver?, MutableSet<cameralifecycle.CameraKey>>)[cameraKey]!!
                for (aId in aSet) {
                    val lifecycleCamera = (secondary as HashMap<cameralifecycle.CameraKey, cameralifecycle.LifecycleCamera>)[aId]!!
                    if (!lifecycleCamera.getUseCases().isEmpty()) {
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * Sends one stage image of the current request to the consumer. An image that arrives when no
     * request is current is closed and dropped. The stage tag must exist (otherwise requireNonNull
     * throws) and must still be pending (otherwise checkState throws). For example, with pending
     * stages {1, 2}, an image tagged 1 leaves {2}, and an image tagged 2 then empties the set and
     * completes the request.
     */
    fun onImageAvailable(imageProxy: camera.ImageProxy) {
        threads.Threads.checkMainThread()
        if (secondary as capture.ProcessingRequest? == null) {
            com.bumptech.glide.f_2.h("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $imageProxy")
            imageProxy.close()
        } else {
            val tagBundle = imageProxy.getImageInfo().getTagBundle()
            val stageKey = (secondary as capture.ProcessingRequest).tagBundleKey
            val stageTag = tagBundle.tags.get(stageKey)
            Objects.requireNonNull(stageTag)
            val received = stageTag as Int
            val remainingStages = primary as HashSet<Int>
            val contains = remainingStages.contains(received)
            checks.Preconditions.checkState("Received an unexpected stage id$received", contains)

            remainingStages.remove(received)
            val callbacks = quaternary as capture.CaptureCallbacks?
            Objects.requireNonNull(callbacks)
            callbacks!!.imageConsumer.accept(imageProxy)

            if (remainingStages.isEmpty()) {
                val completingRequest = secondary as capture.ProcessingRequest
                // The current request is cleared before its completer is set, so `submitRequest`
                // can accept the next request.
                secondary = null

                val request = completingRequest.callback
                threads.Threads.checkMainThread()
                if (!request.isAborted) {
                    request.completer.set(null)
                }
            }
        }
    }

    /**
     * Accepts a new request only while an image slot is free and after the previous request has
     * received all its stages. It then records the stage ids, passes the request to the consumer
     * and listens for its capture result on a direct executor.
     */
    fun submitRequest(request: capture.ProcessingRequest) {
        threads.Threads.checkMainThread()
        checks.Preconditions.checkState("Too many acquire images. Close image to be able to process next.", getPendingImageCount() > 0)
        val prevRequest = secondary as capture.ProcessingRequest?
        val remainingStages = primary as HashSet<Int>

        checks.Preconditions.checkState("The previous request is not complete", prevRequest == null || remainingStages.isEmpty())

        secondary = request
        remainingStages.addAll(request.stageIds)

        val callbacks = quaternary as capture.CaptureCallbacks?
        Objects.requireNonNull(callbacks)
        callbacks!!.requestConsumer.accept(request)
        val resultCallback = shared.CompositeCallback(this, request)
        val directExecutor = com.bumptech.glide.e_2.h()
        val captureFuture = request.captureFuture
        captureFuture.addListener(futures.CallbackListener(0, captureFuture, resultCallback), directExecutor)
    }

    /**
     * Keys the camera by owner and camera id and adds it to that owner's key set. The first camera
     * of an owner creates the set and an owner observer, and that observer is added to the owner's
     * lifecycle. A key that is already present has its map entry replaced by the new camera.
     */
    fun registerCamera(lifecycleCamera: cameralifecycle.LifecycleCamera) {
        synchronized(primary!!) {
            val owner: LifecycleOwner = synchronized(lifecycleCamera.lock) {
                lifecycleCamera.owner
            }
            val cameraUseCaseAdapter = lifecycleCamera.adapter
            val newCameraId = cameralifecycle.CameraKey(owner, cameraUseCaseAdapter.cameraId)
            val key = findCameraKey(owner)
            val ownerCameras = tertiary as HashMap<cameralifecycle.OwnerObserver?, MutableSet<cameralifecycle.CameraKey>>
            val lifecycleCameras: MutableSet<cameralifecycle.CameraKey>
            if (key != null) {
                val c = ownerCameras[key]!!
                lifecycleCameras = c
            } else {
                val a = HashSet<cameralifecycle.CameraKey>()
                lifecycleCameras = a
            }
            lifecycleCameras.add(newCameraId)
            (secondary as HashMap<cameralifecycle.CameraKey, cameralifecycle.LifecycleCamera>)[newCameraId] = lifecycleCamera
            if (key == null) {
                val lifecycleCameraRepository = cameralifecycle.OwnerObserver(owner, this)
                ownerCameras[lifecycleCameraRepository] = lifecycleCameras
                owner.lifecycle.addObserver(lifecycleCameraRepository)
            }
        }
    }

    companion object {
        @JvmStatic
        fun collectCachePaths(): HashSet<String> {
            val aVal = HashSet<String>()
            val aValue = videoad.VideoAd.instances.values as Collection<videoad.VideoAd?>
            aValue.forEach { item ->
                if (item != null) {
                    val fileName = item.videoFile
                    if (fileName != null) {
                        aVal.add(com.facebook.appevents.h_2.f(fileName.getDirectory(), fileName.getFileName()).absolutePath)
                        aVal.add(com.facebook.appevents.h_2.e(fileName.getDirectory(), fileName.getFileName()).absolutePath)
                    }
                }
            }
            val nValue = videoentry.VideoEntries.entries.values as Collection<videoentry.VideoEntry?>
            nValue.forEach { item ->
                if (item != null) {
                    val fileName = item.videoFile
                    if (fileName != null) {
                        aVal.add(com.facebook.appevents.h_2.f(fileName.getDirectory(), fileName.getFileName()).absolutePath)
                        aVal.add(com.facebook.appevents.h_2.e(fileName.getDirectory(), fileName.getFileName()).absolutePath)
                    }
                }
            }
            return aVal
        }
    }
}
