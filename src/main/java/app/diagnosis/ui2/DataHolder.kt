/*
 * Holds up to three untyped values, first, second and third, whose meaning depends on the
 * constructor that filled them, and records that constructor's choice in kind. Each method casts
 * the slots to the types it needs, so a method only works on a holder built by the matching
 * constructor and otherwise fails with ClassCastException. Roles include reading styled
 * attributes, merging paging load states through a state flow, loading dependency modules into
 * registries, sending an HTTP GET, reading image headers from a rewindable stream, pooling
 * objects, and caching template records backed by a database table. The companion's getInstance
 * gives one shared holder built with kind 0, which falls into the template-cache branch.
 */
package app.diagnosis.ui2

import android.content.ClipDescription
import android.content.ContentValues
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.LruCache
import android.util.TypedValue
import android.view.Choreographer
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.h1_2

import app.futures.CallbackListener
import app.futures.FutureCallback
import app.futures.Futures

import bindings.SchedulerProvider

import bitmap.ImageReader
import bitmap.RecyclableBufferedInputStream

import bytes.ByteStrings

import callbacks.OutputCallback

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.InputStreamRewinder
import com.facebook.FacebookException
import com.facebook.internal.Utility
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.nordevio.plant.identifier.diagnosis.R

import completer.Completer

import concurrent.ListenableFuture

import content.ContextCompat

import core.CameraInternal
import app.util3.TypeUtils

import descriptors.ClassifierDescriptor

import timertask.ContextProvider

import encoders.EncodingException
import encoders.ObjectEncoder

import engine.Engine
import engine.EngineJob

import errors.DefinitionOverrideException
import errors.RequestCancelledException

import eventstore.EventStoreProvider

import factories.InstanceFactory
import factories.InstanceKind
import factories.SingleInstanceFactory

import fallback.FallbackEncoder

import flow.ReadonlyStateFlow
import flow.StateFlowImpl
import flow.StateFlows

import frame.FrameCallbackAdapter

import headers.ImageHeaderParserUtils

import http.MultipartBody

import inject.Provider

import injection.Factory

import inputcontent.InputContentInfoImpl

import lazyvalue.LazyValue

import levels.Level

import logging.DefaultLogger

import messages.Messages

import metrics.MetricsMessage

import modules.Module

import navargs.NavArgs
import navargs.NavArgsReflection

import network.HttpResponse

import org.json.JSONException
import org.json.JSONObject

import paging.CombinedLoadStates
import paging.LoadError
import paging.LoadState
import paging.LoadStates
import paging.Loading
import paging.NotLoading

import persistence.EventStore

import pool.ObjectFactory
import pool.Poolable
import pool.Resetter

import processing.OutConfig
import processing.SurfaceEdge
import processing.SurfaceOutputFunction
import processing.SurfaceProcessor

import protobuf.ProtobufDataEncoderContext

import recycle.ArrayPool

import registry.InstanceRegistry

import request.ResourceCallback

import res.FontResources

import resolution.ResolutionContext

import resources.AppCompatResources

import runtime.TransportRuntime

import scheduler.Scheduler
import scheduler.SchedulerConfigProvider

import scheduling.JobInfoScheduler
import scheduler.SchedulerConfig
import scheduling.Uploader
import scheduling.WorkInitializer

import scopes.ScopeRegistry

import storage.ScheduledTaskManager

import templates.TemplateRecord

import text.StringConcat

import threads.Threads

import time.UptimeClock
import time.WallTimeClock

import upload.UploaderProvider

import viewbinding.ViewBinding

import viewutil.ViewBindings

import widget.AppCompatDrawableManager
import widget.FontCallback

import work.WorkInitializerProvider

import workers.ThreadChecks

import glideutil.InputStreamWrapper

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import javax.net.ssl.HttpsURLConnection

import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

/**
 * Implements many unrelated interfaces. Only the overrides whose slot layout matches the
 * constructor used will succeed. For example, getImageType needs the stream, parser-list and pool
 * constructor, and get needs three provider objects in first, second and third.
 */
class DataHolder : InputContentInfoImpl, Utility.GraphMeRequestWithCacheCallback, Provider<Any>, LazyValue<Any>,
    FutureCallback<Any?>, ViewBinding, Factory<Any>, ImageReader {

    /**
     * Records which role the holder was built for. The int constructor branches on it and get
     * branches on 21, but most other methods ignore it and just cast the slots.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * first, second and third have no fixed type. Each constructor documents its own layout by
     * what it stores, and every reader casts, so assigning a value of another type here breaks the
     * methods that read that slot later.
     */
    @JvmField
    var first: Any? = null

    companion object {

        /**
         * Volatile so that the double-checked locking in getInstance publishes a fully built
         * holder to other threads.
         */
        @Volatile
        @JvmField
        var instance: DataHolder? = null

        /**
         * Read only when the int constructor takes its default branch. Changing it affects caches
         * created afterwards, not ones that already exist.
         */
        @JvmField
        var cacheSize: Int = 20

        /**
         * The TypedArray from obtainStyledAttributes is kept in second. The caller must call
         * recycle once done reading and must not read afterwards.
         */
        @JvmStatic
        fun fromStyledAttributes(context: Context, attrs: AttributeSet?, styleableRes: IntArray): DataHolder {
            return DataHolder(context, context.obtainStyledAttributes(attrs, styleableRes))
        }

        /**
         * Same as fromStyledAttributes, but passes defaultStyleAttr and a zero default style
         * resource so theme defaults are applied.
         */
        @JvmStatic
        fun fromStyledAttributesWithDefault(
            context: Context,
            attrs: AttributeSet?,
            styleableRes: IntArray,
            defaultStyleAttr: Int
        ): DataHolder {
            val sa =
                context.obtainStyledAttributes(attrs, styleableRes, defaultStyleAttr, 0)
            return DataHolder(context, sa)
        }

        /**
         * Combines the previous states with the source and mediator states; missing previous
         * states count as incomplete.
         */
        @JvmStatic
        fun mergeOptions(
            holder: DataHolder,
            previous: CombinedLoadStates?,
            source: LoadStates,
            mediator: LoadStates?
        ): CombinedLoadStates {
            // Used when previous is null, so a first merge compares against a not-loading state
            // and simply takes the new source or mediator state.
            val incomplete: LoadState = NotLoading.INCOMPLETE
            // The refresh row passes source.refresh both as the refresh context and as its own
            // state. The prepend and append rows pass source.refresh only as context. When
            // mediator is null, each row resolves to the matching source state.
            val refresh: LoadState = resolveTarget(
                previous?.refresh ?: incomplete,
                source.refresh, source.refresh, mediator?.refresh
            )
            val prepend: LoadState = resolveTarget(
                previous?.prepend ?: incomplete,
                source.refresh, source.prepend, mediator?.prepend
            )
            val append: LoadState = resolveTarget(
                previous?.append ?: incomplete,
                source.refresh, source.append, mediator?.append
            )
            return CombinedLoadStates(refresh, prepend, append, source, mediator)
        }

        @JvmStatic
        fun bind(rootView: View): DataHolder {
            // id tracks the view currently being looked up, so the exception names the first
            // required view that is absent.
            var id = R.id.remove_text_ic

            val removeTextIcon: ImageView? = ViewBindings.findChildViewById(R.id.remove_text_ic, rootView) as ImageView?
            if (removeTextIcon != null) {
                id = R.id.search_edit_text
                val searchEditText: AppCompatEditText? =
                    ViewBindings.findChildViewById(R.id.search_edit_text, rootView) as AppCompatEditText?
                if (searchEditText != null) {
                    id = R.id.search_ic
                    // search_ic is only checked for presence. The holder stores the root layout,
                    // the remove icon and the edit text in first, second and third.
                    if (ViewBindings.findChildViewById(R.id.search_ic, rootView) as ImageView? != null) {
                        return DataHolder(rootView as ConstraintLayout, removeTextIcon, searchEditText, 17, false)
                    }
                }
            }

            // Reached when any of the three lookups returns null. For example, if search_edit_text
            // is missing, the message names that ID.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        /**
         * Lazily builds the shared holder with kind 0. This selects the template-cache layout with
         * a lock object, a TemplateCache of cacheSize entries and a synchronized id set.
         */
        @JvmStatic
        fun getInstance(): DataHolder {
            // The outer check avoids locking once the instance exists. The inner check under the
            // class lock stops two threads from both creating one.
            if (instance == null) {
                synchronized(DataHolder::class.java) {
                    if (instance == null) {
                        instance = DataHolder(0)
                    }
                }
            }
            return instance!!
        }

        /**
         * Keeps a previous loading state unless the remote state has finished or failed.
         */
        @JvmStatic
        fun resolveTarget(
            previous: LoadState,
            sourceRefresh: LoadState,
            sourceState: LoadState,
            remoteState: LoadState?
        ): LoadState {
            // Without a mediator state there is nothing to reconcile, so the source's own state
            // for this row is returned.
            if (remoteState == null) {
                return sourceState
            }
            // For example, previous is Loading, sourceRefresh is NotLoading and the remote state
            // is Loading: the remote is not NotLoading and not LoadError, so previous is kept. If
            // the remote were NotLoading too, or were LoadError, the remote state would be
            // returned.
            if (previous is Loading && (sourceRefresh !is NotLoading || remoteState !is NotLoading) && remoteState !is LoadError) {
                return previous
            }
            return remoteState
        }

        @JvmStatic
        fun appendQuery(s: String, s1: HashMap<String?, String?>): String {
            val tmp = StringBuilder()
            // Pairs follow the HashMap's iteration order, not insertion order. Values are
            // URL-encoded as UTF-8 and keys are appended unencoded.
            val iterator = s1.entries.iterator()
            if (iterator.hasNext()) {
                var entry = iterator.next()
                tmp.append(entry.key)
                tmp.append("=")
                // A null value gives an empty value, as in "a=". A null key is written by
                // StringBuilder as the text null.
                tmp.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
                while (iterator.hasNext()) {
                    entry = iterator.next()
                    tmp.append("&")
                    tmp.append(entry.key)
                    tmp.append("=")
                    tmp.append(if (entry.value != null) URLEncoder.encode(
                        entry.value as String,
                        "UTF-8"
                    ) else "")
                }
            }
            val paramStr = tmp.toString()
            // With no parameters the URL is returned unchanged, so no dangling "?" is added.
            if (paramStr.isEmpty()) {
                return s
            }
            return if (s.contains("?")) {
                StringConcat.concat(s, if (!s.endsWith("&")) "&$paramStr" else paramStr)
            } else {
                TypeUtils.concat(s, "?", paramStr)
            }
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(thirdValue: Any?, firstValue: Any?, secondValue: Any?, kind: Int) {
        this.kind = kind
        third = thirdValue
        first = firstValue
        second = secondValue
    }

    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        first = firstValue
        second = secondValue
        third = thirdValue
    }

    /**
     * Sets up the slot layout for the given kind: 2, 12, 20 and 25 each have their own branch, and
     * every other value builds the template cache.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Two empty immutable lists. Nothing can be added to them through this holder.
            2 -> {
                first = Collections.emptyList<Any>()
                second = Collections.emptyList<Any>()
            }
            // Layout used by update: listeners in first, the mutable flow starting at null in
            // second, and a read-only view of the same flow in third.
            12 -> {
                first = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
                val stateFlow = StateFlows.mutableStateFlow(null)
                second = stateFlow
                third = ReadonlyStateFlow(stateFlow)
            }
            // Layout used by loadModules and createEagerInstances: scope registry in first,
            // instance registry in second, and a logger in third. Both registries receive this
            // holder.
            20 -> {
                first = ScopeRegistry(this)
                second = InstanceRegistry(this)
                ConcurrentHashMap<Any, Any>()
                HashMap<Any, Any>()
                third = DefaultLogger(1)
            }
            // Multipart layout: a random UUID encoded as the boundary in first, the mixed media
            // type in second, and an empty part list in third.
            25 -> {
                val boundary = UUID.randomUUID().toString()
                first = ByteStrings.encodeUtf8(boundary)
                second = MultipartBody.MIXED
                third = ArrayList<Any>()
            }
            else -> {
                // The plain object in second serves only as the lock guarding TemplateCache access
                // in saveTemplate and removeTemplates.
                second = Any()
                val size = cacheSize
                third = TemplateCache(size)
                first = Collections.synchronizedSet(HashSet<String>())
            }
        }
    }

    /**
     * Lifecycle layout for postDispatchRunnable: the registry in first and a Handler in second.
     * third holds the last runnable created.
     */
    constructor(owner: LifecycleOwner) {
        kind = 1
        first = LifecycleRegistry(owner)
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one.
        second = Handler()
    }

    /**
     * Nav-args layout: getValue fills third with the parsed arguments on first use.
     */
    constructor(navArgsClass: KClass<*>, argumentProducer: () -> Bundle) {
        kind = 8
        first = navArgsClass
        second = argumentProducer
    }

    /**
     * Request layout for execute: base URL, query parameters, and an initially empty header map in
     * third that headers can be added to before executing.
     */
    constructor(url: String, queryParams: HashMap<String?, String?>) {
        kind = 22
        first = url
        second = queryParams
        third = HashMap<String, String>()
    }

    /**
     * Stores a classifier, its type arguments and an optional outer holder of the same layout.
     */
    constructor(classifierDescriptor: ClassifierDescriptor, arguments: List<*>, outerType: DataHolder?) {
        kind = 29
        first = classifierDescriptor
        second = arguments
        third = outerType
    }

    /**
     * Styled-attribute layout: context in first, TypedArray in second. getFont later stores a
     * reusable TypedValue in third.
     */
    constructor(context: Context, typedArray: TypedArray) {
        kind = 26
        first = context
        second = typedArray
    }

    /**
     * Camera goes in second and the processor in first. createAndSendSurfaceOutput reads only the
     * camera.
     */
    constructor(camera: CameraInternal, processor: SurfaceProcessor) {
        kind = 24
        second = camera
        first = processor
    }

    /**
     * Arguments are checked before being stored, so a null pool or parser list fails here rather
     * than on the first read.
     */
    constructor(stream: InputStreamWrapper, parsers: ArrayList<ImageHeaderParser>, arrayPool: ArrayPool) {
        kind = 27
        glideutil.Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        second = arrayPool
        glideutil.Preconditions.checkNotNull(parsers, "Argument must not be null")
        third = parsers
        // The rewinder wraps the stream with the pool. Each reader method resets its buffered
        // stream so every parse starts from the marked beginning.
        first = InputStreamRewinder(stream, arrayPool)
    }

    /**
     * Frame layout: the listener in first, this thread's Choreographer in second, and an adapter
     * wrapping this holder in third.
     */
    constructor(listener: FrameListener) {
        kind = 23
        kind = 23
        first = listener
        // Choreographer.getInstance needs a thread with a Looper, so this constructor has to run
        // on such a thread.
        second = Choreographer.getInstance()
        third = FrameCallbackAdapter(this)
    }

    /**
     * Engine in first, callback in second, job in third.
     */
    constructor(engineJob: EngineJob, callback: ResourceCallback, engine: Engine) {
        kind = 19
        third = engineJob
        second = callback
        first = engine
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. Otherwise
     * the font is loaded through FontResources with the given style and callback.
     */
    fun getFont(index: Int, style: Int, fontCallback: FontCallback?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        // The TypedValue is created on the first call and reused by later calls on this holder, so
        // concurrent calls would share it.
        if (third as TypedValue? == null) {
            third = TypedValue()
        }
        val typedValue = third as TypedValue
        val context = first as Context
        return if (!context.isRestricted) FontResources.loadFont(context, resourceId, typedValue, style, fontCallback, true, false) else typeface
    }

    /**
     * Flattens the modules with their included modules, registers every mapping, queues eager
     * factories, adds scope definitions, and only then, if requested, creates the eager instances.
     */
    fun loadModules(list: List<Module>, allowOverride: Boolean, createEagerAtStart: Boolean) {
        val set = LinkedHashSet<Module>()
        // The list is reversed onto a stack so removeLast pops the first module first. For [A, B]
        // where A includes C, the set order becomes A, C, B.
        val stack = ArrayDeque(list.asReversed())
        while (!stack.isEmpty()) {
            val module = stack.removeLast()
            // A module already in the set is skipped, so shared or cyclic includes are visited
            // once.
            if (!set.add(module)) {
                continue
            }
            for (included in module.includedModules as ArrayList<Module>) {
                if (!set.contains(included)) {
                    stack.addLast(included)
                }
            }
        }
        // The registry is taken from second, so the holder must have been built with kind 20.
        val instanceRegistry = second as InstanceRegistry
        for (module in set) {
            for (entry in module.mappings.entries) {
                val key = entry.key as String
                val value = entry.value as InstanceFactory<*>
                val instances = instanceRegistry.instances as ConcurrentHashMap<String, InstanceFactory<*>>
                val existing = instances.get(key)
                val definition = value.beanDefinition
                val koin = instanceRegistry.koin as DataHolder
                // A duplicate key throws unless allowOverride is set. Mappings put before the
                // throw stay registered.
                if (existing != null) {
                    if (!allowOverride) {
                        val message = "Already existing definition for $definition at $key"
                        throw DefinitionOverrideException(message)
                    }
                    val logger = koin.third as com.facebook.applinks.b_2
                    val message = "(+) override index '$key' -> '$definition'"
                    logger.t(Level.WARNING, message)
                }
                (koin.third as com.facebook.applinks.b_2).g("(+) index '$key' -> '$definition'")
                // With allowOverride, the new factory replaces the old one under the same key
                // after the warning.
                instances.put(key, value)
            }
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                // Keyed by the bean definition's hash code, so the same definition from two
                // modules leaves one eager entry.
                val factory: InstanceFactory<*> = iterator.next() as SingleInstanceFactory<*>
                (instanceRegistry.eagerInstances as ConcurrentHashMap<Int, InstanceFactory<*>>).put(factory.beanDefinition.hashCode(), factory)
            }
        }
        // Scope definitions are added only after every module's mappings have been indexed.
        val scopeRegistry = first as ScopeRegistry
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            val scopes = iterator.next().scopes
            scopeRegistry.scopeDefinitions.addAll(scopes)
        }
        if (createEagerAtStart) {
            createEagerInstances()
        }
    }

    /**
     * The runnable kept from the previous event is run synchronously before a new one is made.
     * This ensures the earlier event is dispatched before the new one, even if its posted copy has
     * not run yet.
     */
    fun postDispatchRunnable(event: Lifecycle.Event) {
        val lastRunnable = third as h1_2?
        if (lastRunnable != null) {
            lastRunnable.run()
        }
        // The new runnable is kept in third so the next call can run it first. It is posted at the
        // front of the Handler's queue, ahead of already queued messages.
        val runnable = h1_2(first as LifecycleRegistry, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Releases the TypedArray in second. The attribute getters must not be used after this.
     */
    fun recycle() {
        (second as TypedArray).recycle()
    }

    /**
     * Marks a Poolable as released, resets it, then returns whatever the pool in third reports for
     * accepting it. Pair each call with acquire.
     */
    fun release(instance: Any): Boolean {
        if (instance is Poolable) {
            instance.getVerifier().isReleased = true
        }
        (second as Resetter<Any>).reset(instance)
        return (third as coreutil.Pool<Any>).release(instance)
    }

    /**
     * Rewinds to the stream's mark before decoding, so decoding works after header reads have
     * advanced the stream.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val stream = (first as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    /**
     * Under the stream's lock, sets marklimit to the current buffer length.
     */
    override fun stopGrowingBuffers() {
        val stream = (first as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        synchronized(stream) {
            stream.marklimit = stream.buf.size
        }
    }

    override fun getContentUri(): Uri {
        return first as Uri
    }

    /**
     * Rewinds, then asks the parsers in third to read the orientation, using the pool in second
     * for temporary buffers.
     */
    override fun getImageOrientation(): Int {
        val stream = (first as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        stream.reset()
        return ImageHeaderParserUtils.getOrientation(third as ArrayList<ImageHeaderParser>, stream, second as ArrayPool)
    }

    override fun requestPermission() {}

    /**
     * Expects the result Bundle in first, the handler in second and the login request in third.
     * The user id goes into the Bundle before the handler completes the request.
     */
    override fun onSuccess(userInfo: JSONObject?) {
        val result = first as Bundle
        val handler = second as GetTokenLoginMethodHandler
        try {
            // JSONObject.getString throws JSONException when "id" is missing. The catch below then
            // completes the client with an error instead.
            result.putString("com.facebook.platform.extra.USER_ID", if (userInfo == null) null else userInfo.getString("id"))
            handler.complete(third as LoginClient.Request, result)
        } catch (e: JSONException) {
            // The error text is "Caught exception", followed by ": " and the exception message
            // when there is one.
            val client = handler.loginClient
            val request = handler.loginClient.pendingRequest
            val message = e.message
            val list = ArrayList<String>()
            list.add("Caught exception")
            if (message != null) {
                list.add(message)
            }
            val errorMessage = TextUtils.join(": ", list)
            client.complete(LoginClient.Result(request, LoginClient.Result.Code.ERROR, null, null, errorMessage, null))
        }
    }

    /**
     * Builds a new object on every call and resolves each provider again, so results are not
     * cached.
     */
    override fun get(): Any {
        when (kind) {
            21 -> {
                // kind 21 builds the runtime from fresh clocks plus the scheduler, uploader and
                // initializer providers. Every other kind builds a JobInfoScheduler from context,
                // event store and config providers.
                val eventClock = WallTimeClock(5)
                val uptimeClock = UptimeClock(5)
                val scheduler = (first as SchedulerProvider).get() as Scheduler
                val uploader = (second as UploaderProvider).get() as Uploader
                val initializer = (third as WorkInitializerProvider).get() as WorkInitializer
                return TransportRuntime(eventClock, uptimeClock, scheduler, uploader, initializer)
            }
            else -> {
                val context = (first as ContextProvider).instance as Context
                val eventStore = (second as EventStoreProvider).get() as EventStore
                val config = (third as SchedulerConfigProvider).get() as SchedulerConfig
                return JobInfoScheduler(context, eventStore, config)
            }
        }
    }

    override fun getDescription(): ClipDescription {
        return second as ClipDescription
    }

    override fun getRoot(): View {
        when (kind) {
            16 -> return first as ConstraintLayout
            else -> return first as ConstraintLayout
        }
    }

    /**
     * Parses the arguments once and caches them in third. Later calls return the cached object
     * without invoking the producer in second again.
     */
    override fun getValue(): Any {
        var args = third as NavArgs?
        if (args == null) {
            val bundle = (second as () -> Bundle).invoke()
            val methodMap = NavArgsReflection.methodMap
            val navArgsClass = first as KClass<*>
            // The reflected fromBundle method is cached per class in NavArgsReflection.methodMap,
            // so reflection lookup happens once per nav-args class.
            var method = methodMap.get(navArgsClass) as Method?
            if (method == null) {
                // Only the first entry of methodSignature is used as the parameter types for
                // fromBundle.
                method = navArgsClass.java.getMethod("fromBundle", *Arrays.copyOf(NavArgsReflection.methodSignature, 1))
                methodMap.put(navArgsClass, method)
            }
            // A static method is invoked, hence the null receiver. The Bundle comes fresh from the
            // producer.
            args = method!!.invoke(null, bundle) as NavArgs
            third = args
        }
        return args
    }

    override fun getLinkUri(): Uri {
        return third as Uri
    }

    override fun getImageType(): ImageHeaderParser.ImageType {
        val stream = (first as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        stream.reset()
        return ImageHeaderParserUtils.getType(third as ArrayList<ImageHeaderParser>, stream, second as ArrayPool)
    }

    /**
     * Completes the handler's login client with an error result. A null error or null message
     * gives the text "Caught exception" alone.
     */
    override fun onFailure(error: FacebookException?) {
        val handler: LoginMethodHandler = second as GetTokenLoginMethodHandler
        val client = handler.loginClient
        val request = handler.loginClient.pendingRequest
        val message: String?
        if (error == null) {
            message = null
        } else {
            message = error.message
        }
        val list = ArrayList<String>()
        list.add("Caught exception")
        if (message != null) {
            list.add(message)
        }
        val errorMessage = TextUtils.join(": ", list)
        client.complete(LoginClient.Result(request, LoginClient.Result.Code.ERROR, null, null, errorMessage, null))
    }

    /**
     * For each id, evicts it from the in-memory cache and deletes its row from template_diff_new.
     * Nothing happens for an empty set or when the database is unavailable.
     */
    fun removeTemplates(set: HashSet<String?>) {
        if (set.isEmpty() || ScheduledTaskManager.instance.database == null) {
            return
        }
        val arr = set.toTypedArray()
        if (arr.isNotEmpty()) {
            for (i in arr.indices) {
                val id = arr[i]
                if (!TextUtils.isEmpty(id)) {
                    // 先移除内存缓存，再删除数据库记录
                    val cache: LruCache<*, *>? = third as TemplateCache?
                    if (cache != null && cache.size() > 0) {
                        synchronized(second!!) {
                            (third as TemplateCache).remove(id)
                        }
                    }
                }
                // This delete is outside the empty-id check, so it runs for every array element.
                // Empty ids skip only the cache step.
                ScheduledTaskManager.instance.database.delete(
                    "template_diff_new",
                    "id=?",
                    arrayOf(arr[i])
                )
            }
        }
    }

    /**
     * Writes the record to template_diff_new, updating or inserting, then caches it and records
     * its id. Records without an id, or calls with no database, are ignored.
     */
    fun saveTemplate(c: TemplateRecord) {
        val manager = ScheduledTaskManager.instance
        if (manager.database == null) return
        if (TextUtils.isEmpty(c.id)) return
        // This query only tests whether a row with this id exists. The cursor is closed right
        // after counting.
        val cursor: Cursor? = manager.database.query(
            "template_diff_new",
            null,
            "id=?",
            arrayOf(c.id),
            null,
            null,
            null
        )
        // A close failure is swallowed, so the existence result still decides between update and
        // insert.
        val isHas = cursor != null && cursor.count > 0
        if (cursor != null) {
            try {
                cursor.close()
            } catch (e: Throwable) {
            }
        }
        val values = ContentValues()
        values.put("rit", c.rit)
        values.put("id", c.id)
        values.put("md5", c.md5)
        values.put("url", c.url)
        values.put("data", c.data)
        values.put("version", c.version)
        values.put("update_time", c.updateTime)
        if (isHas) {
            ScheduledTaskManager.instance.database.update(
                "template_diff_new",
                values,
                "id=?",
                arrayOf(c.id)
            )
        } else {
            ScheduledTaskManager.instance.database.insert("template_diff_new", values)
        }
        // The cache is updated after the database write, under the same lock removeTemplates uses.
        synchronized(second!!) {
            (third as TemplateCache).put(c.id, c)
        }
        (first as MutableSet<String>).add(c.id)
    }

    /**
     * Takes an object from the pool in third, or creates one with the factory in first when the
     * pool returns null. Either way, a Poolable is marked not released.
     */
    fun acquire(): Any {
        var created = (third as coreutil.Pool<Any>).acquire()
        if (created == null) {
            created = (first as ObjectFactory<Any>).create()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + created.javaClass)
            }
        }
        if (created is Poolable) {
            created.getVerifier().isReleased = false
        }
        return created
    }

    /**
     * Only cancellation sets an exception on the completer in second, with a message built from
     * third plus " cancelled.". Any other failure completes it with null.
     */
    override fun onFailure(t: Throwable) {
        val isCancelled = t is CancellationException
        val completer = second as Completer<Any?>
        if (isCancelled) {
            coreutil.Preconditions.checkState(
                null,
                completer.setException(RequestCancelledException(StringConcat.build(StringBuilder(), third as String, " cancelled."), t))
            )
        } else {
            completer.set(null)
        }
    }

    /**
     * Forwards the outcome of the future in first into the completer in second through
     * Futures.propagate.
     */
    override fun onSuccess(result: Any?) {
        Futures.propagate(true, first as ListenableFuture<Any?>, second as Completer<Any?>, com.bumptech.glide.e_2.h())
    }

    /**
     * Links one output edge to the input's surface: it checks main thread, open edge and single
     * consumer, then transforms the surface future into a surface output and attaches a callback.
     */
    fun createAndSendSurfaceOutput(input: SurfaceEdge, entry: Map.Entry<*, *>) {
        val edge = entry.value as SurfaceEdge
        val size = input.streamSpec.resolution
        val format = (entry.key as OutConfig).format
        val cropRect = (entry.key as OutConfig).cropRect
        val rotationDegrees = (entry.key as OutConfig).rotationDegrees
        val mirroring = (entry.key as OutConfig).mirroring
        // The camera in second is passed only when the input has a camera transform. Otherwise the
        // output gets null.
        val camera = if (input.hasCameraTransform) second as CameraInternal else null
        Threads.checkMainThread()
        edge.checkNotClosed()
        // hasConsumer is set before the future starts, so a second link attempt fails even if this
        // one's future later fails.
        coreutil.Preconditions.checkState("Consumer can only be linked once.", !edge.hasConsumer)
        edge.hasConsumer = true
        val surface = edge.settableSurface
        val future = Futures.transformAsync(
            surface.getSurface(),
            SurfaceOutputFunction(edge, surface, format, size, cropRect, rotationDegrees, mirroring, camera),
            com.bumptech.glide.e_2.l()
        )
        // The completion callback holds this holder with tag 28 and is attached through a
        // CallbackListener.
        val callback = OutputCallback(this, 28)
        val executor = com.bumptech.glide.e_2.l()
        future.addListener(CallbackListener(0, future, callback), executor)
    }

    /**
     * Runs every queued eager factory against the root scope and logs the elapsed time.
     */
    fun createEagerInstances() {
        (third as com.facebook.applinks.b_2).g("Create eager instances ...")
        val mark = TimeSource.Monotonic.markNow()
        val instanceRegistry = second as InstanceRegistry
        val eagerInstances = instanceRegistry.eagerInstances as ConcurrentHashMap<Int, SingleInstanceFactory<*>>
        val pending = eagerInstances.values.toTypedArray()
        val instances = arrayListOf(*pending)
        // The queue is copied and cleared before creation, so factories queued during this pass
        // wait for a later call.
        eagerInstances.clear()
        val koin = instanceRegistry.koin as DataHolder
        val context = ResolutionContext(
            koin.third as com.facebook.applinks.b_2,
            (koin.first as ScopeRegistry).rootScope,
            InstanceKind::class,
            null,
            null
        )
        for (factory in instances) {
            factory.get(context)
        }
        val elapsed = mark.elapsedNow()
        val logger = third as com.facebook.applinks.b_2
        // Microseconds divided by 1000 give milliseconds. For example, 2500 µs logs as 2.5 ms.
        logger.g("Created eager instances in " + elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0 + " ms")
    }

    /**
     * Applies function to the current load states and stores the result. Listeners in first are
     * notified only when the value changed and is non-null.
     */
    fun update(function: (CombinedLoadStates?) -> CombinedLoadStates?) {
        var stateFlow: StateFlowImpl
        var expected: Any?
        var updated: CombinedLoadStates?
        // Retries until the state flow accepts the new value.
        do {
            stateFlow = second as StateFlowImpl
            val current = stateFlow.currentValue()
            expected = current
            val previous = current as CombinedLoadStates?
            updated = function.invoke(previous)
            // Equal results, compared with equals, end the update with no store and no
            // notification.
            if (previous == updated) {
                return
            }
        } while (!stateFlow.compareAndSet(expected, updated))
        // Listeners run on the calling thread after the successful store. A null result is stored
        // but not announced.
        if (updated != null) {
            for (listener in first as CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>) {
                listener.invoke(updated)
            }
        }
    }

    /**
     * Looks up the encoder registered for the exact MetricsMessage class and writes through a
     * protobuf context over the given stream.
     */
    fun encode(message: MetricsMessage, stream: ByteArrayOutputStream) {
        val valueEncoders = second as HashMap<Class<*>, Any>
        val objectEncoders = first as HashMap<Class<*>, Any>
        val fallbackEncoder = third as FallbackEncoder
        val context = ProtobufDataEncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder)
        // Subclasses are not matched. A missing entry throws EncodingException before any bytes
        // are written.
        val encoder = objectEncoders.get(MetricsMessage::class.java) as ObjectEncoder<Any>?
        if (encoder == null) {
            val s = Messages.format(MetricsMessage::class.java, "No encoder for ")
            throw EncodingException(s)
        }
        encoder.encode(message, context)
    }

    /**
     * Blocking GET that must run off the main thread. It returns the status code and the UTF-8
     * body read in 8192-character chunks.
     */
    fun execute(): HttpResponse {
        ThreadChecks.checkBackgroundThread()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        var responseCode = 0
        try {
            // The query string is rebuilt from second on each call. See appendQuery for the
            // ordering and encoding.
            val url = appendQuery(first as String, second as HashMap<String?, String?>)
            val message = "GET Request URL: $url"
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            // The cast requires an https URL. A plain http URL gives a ClassCastException here.
            connection = URL(url).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            // Headers from third are added before connecting.
            for (entry in (third as HashMap<String, String>).entries) {
                connection.addRequestProperty(entry.key, entry.value)
            }
            connection.connect()
            responseCode = connection.responseCode
            // HttpURLConnection throws IOException from getInputStream for error status codes, so
            // such responses leave this method as an exception.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
        } finally {
            // Runs even on failure, closing the stream and dropping the connection.
            stream?.close()
            connection?.disconnect()
        }
        val response = HttpResponse()
        response.code = responseCode
        response.body = body
        return response
    }

    /**
     * Prefers resolving the attribute's resource id through ContextCompat. Falls back to the
     * TypedArray when the attribute is absent, is not a resource reference, or resolves to null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = ContextCompat.getColorStateList(first as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    /**
     * Resolves resource references through AppCompatResources. Inline values or absent attributes
     * fall back to the TypedArray.
     */
    fun getDrawable(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(first as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    /**
     * Returns a drawable only for attributes holding a resource reference. Inline values and
     * missing attributes give null, unlike getDrawable.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = AppCompatDrawableManager.get()
                val context = first as Context
                // Drawable lookup runs under the shared manager's lock.
                val drawable: Drawable? = synchronized(manager) {
                    manager.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }
}
