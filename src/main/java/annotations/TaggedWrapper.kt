/*
 * Wraps one object in value, tagged by an integer type code, and exposes it through many unrelated
 * interfaces; most interface methods cast value to the class they expect and throw
 * ClassCastException if the wrapper holds something else. The constructors set the code, such as 3
 * for ContentInfo or 15 for TypedAttributes, and afterwards only toString and buildLoader read it.
 * The string and byte realm_value_t builders record their results in the TaggedHolder payload set,
 * which releaseAll later walks to free native memory. writeSegment and onCacheError mark a failed
 * DownloadSession by clearing active and setting totalLength to -1.
 */
package annotations

import android.content.ClipData
import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.adapter.TaggedHolder
import app.ads2.Dispatchable
import app.ads2.Subscriber
import app.core3.ViewEventLogger
import app.crashlytics.AssetFileLoader
import app.crashlytics.DataFetcherFactory
import app.crashlytics.ModelLoader
import app.crashlytics.ModelLoaderAdapter
import app.crashlytics.ModelLoaderSource
import app.crashlytics.Registry
import app.crashlytics.ResourceDecoder
import app.di.definitions.AbstractDispatcher
import app.di.definitions.Continuation
import app.di.definitions.CoroutineDispatcher
import app.futures.CancellableTask
import app.realm.support.ManagedRealmObject
import cache.CacheKey
import camera.CameraSessionCompat28
import camera.HandlerExecutor
import checks.Checks
import com.bumptech.glide.load.data.k_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import commands.ResultHandler
import concurrent.FutureAdapter
import concurrent.FutureCallback
import app.util3.Attributes
import app.util3.AttributesUtil
import app.util3.Observable
import app.util3.Priority
import app.util3.Publisher
import app.util3.PublisherImpl
import app.util3.TypeUtils
import app.util3.TypedAttributes
import contexts.ContextKey
import conversion.Converter
import decimals.DecimalNumber
import download.Responder
import download.SegmentSource
import fragments.Fragment2
import fragments.FragmentCallbacks
import handles.Accessor
import handles.Handle
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.m_2
import io.realm.kotlin.internal.interop.realm_binary_t
import io.realm.kotlin.internal.interop.realm_decimal128_t
import io.realm.kotlin.internal.interop.realm_link_t
import io.realm.kotlin.internal.interop.realm_query_arg_t
import io.realm.kotlin.internal.interop.realm_timestamp_t
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.u_2
import io.realm.kotlin.internal.interop.v_2
import listeners.Listener
import lookup.ComponentLookup
import media.DownloadSession
import metadata.Metadata
import names.Name
import names.ParamSet
import app.bridge.ProxyHolder
import results.Results
import services.AppService
import services.ServiceLocator
import settings.Codec
import settings.DelegateSource
import settings.Settings
import streams.ByteSource
import streams.ContentRange
import streams.DataSource
import tags.TypeTag
import targets.TargetConfig
import util.collections.ClassDescriptor
import values.ConvertibleValue
import viewtree.children.ViewCallback
import java.io.IOException
import java.util.Optional
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class TaggedWrapper(var value: Any?, var type: Int) : FragmentCallbacks,
    ViewCallback, Responder, Converter, ResultHandler, m_2, Observable, OnCompleteListener<Any?>,
    Listener,
    Handle, FutureAdapter, Subscriber, ResourceDecoder, ModelLoader, ModelLoaderSource,
    Dispatchable {

    /**
     * The Int is stored inside a new AtomicInteger under code 7.
     */
    constructor(value: Int) : this(AtomicInteger(value), 7)

    /**
     * value comes from initialValue(type); for example, type 25 starts with an empty
     * ConcurrentHashMap. For type 15 the new TypedAttributes is configured straight away.
     */
    constructor(value: Byte, type: Int) : this(initialValue(type), type) {
        if (type == 15) {
            configureTypedAttributes(this.value as TypedAttributes)
        }
    }

    /**
     * Stores whatever the lookup returns for Metadata, which may be null, under code 24.
     */
    constructor(value: ComponentLookup) : this(
        value.get(Metadata::class.java) as Metadata?,
        24
    )

    /**
     * On API 28 and later the session goes into a CameraSessionCompat28; earlier releases get a
     * ProxyHolder with a HandlerExecutor built from the handler. Both cases use code 4.
     */
    constructor(value: CameraCaptureSession?, handler: Handler?) : this(
        if (Build.VERSION.SDK_INT >= 28) CameraSessionCompat28(value, null) else
            ProxyHolder(value, HandlerExecutor(handler)), 4
    )

    constructor(value: ContentInfo) : this(value, 3)

    /**
     * Configuring after the primary constructor means value already refers to attributes, which
     * configureTypedAttributes relies on.
     */
    constructor(value: TypedAttributes) : this(value, 15) {
        configureTypedAttributes(value)
    }

    // Checks the configured target class and fills in the target class and name options.
    private fun configureTypedAttributes(attributes: TypedAttributes) {
        // An IllegalArgumentException from retrieve is treated the same as having no configured
        // class.
        var existingTargetClass: Any? = null
        try {
            existingTargetClass = attributes.retrieve(TargetConfig.TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
        }
        val targetClass = existingTargetClass as Class<*>?
        if (targetClass != null && targetClass != TypeTag::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $targetClass")
        }
        // Writes go through value, which in both constructors that call this is the same object as
        // attributes.
        val config = value as TypedAttributes
        config.insert(TargetConfig.TARGET_CLASS, TypeTag::class.java)
        var channelTypeName: Any? = null
        try {
            channelTypeName = config.retrieve(TargetConfig.TARGET_NAME)
        } catch (e: IllegalArgumentException) {
        }
        // A name that is absent or null is replaced by the canonical TypeTag name, a dash and a
        // random UUID, so separate configurations get different names.
        if (channelTypeName == null) {
            val name = TypeTag::class.java.canonicalName + "-" + UUID.randomUUID()
            (value as TypedAttributes).insert(TargetConfig.TARGET_NAME, name)
        }
        // The priority option is set to 2 on every call, after both target options.
        attributes.insert(Priority.OPTION, 2)
    }

    override fun respond(name: Name?, contextKey: ContextKey?) {

    }

    /**
     * Walks the payload LinkedHashSet of the TaggedHolder in value. realm_value_t items are
     * cleaned up, u_2 items delete their query argument array, and v_2 items delete the value
     * array reached through item.a.e. Any other item is skipped.
     */
    fun releaseAll() {
        for (item in (value as TaggedHolder).payload as LinkedHashSet<*>) {
            if (item is realm_value_t) {
                // reading h0.a initializes h0 before the native call
                h0.a
                realmcJNI.realm_value_t_cleanup(realm_value_t.b(item), item)
                continue
            }
            if (item is u_2) {
                val arg: realm_query_arg_t = item.b
                h0.a
                realmcJNI.delete_queryArgArray(arg.a, arg)
                continue
            }
            if (item is v_2) {
                val element = item.a.e as realm_value_t
                h0.a
                realmcJNI.delete_valueArray(realm_value_t.b(element), element)
            }
        }
    }

    /**
     * Like the other builders, this passes g the code 0 for a null input and otherwise the kind
     * code that goes with the setter, here 1 with the integer setter. The result is not added to
     * the payload set.
     */
    fun longToValue(v: Long?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 1)
        if (v != null) {
            realmcJNI.realm_value_t_integer_set(value.a, value, v)
        }
        return value
    }


    /**
     * A null input gives code 0; otherwise the result gets code 7 and the dnum setter.
     */
    fun doubleToValue(v: Double?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 7)
        if (v != null) {
            realmcJNI.realm_value_t_dnum_set(value.a, value, v)
        }
        return value
    }


    /**
     * A null input gives code 0; otherwise the result gets code 6 and the fnum setter.
     */
    fun floatToValue(v: Float?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 6)
        if (v != null) {
            realmcJNI.realm_value_t_fnum_set(value.a, value, v)
        }
        return value
    }

    /**
     * A null input gives code 0; otherwise the result gets code 2 and the boolean setter.
     */
    fun booleanToValue(v: Boolean?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 2)
        if (v != null) {
            realmcJNI.realm_value_t__boolean_set(value.a, value, v)
        }
        return value

    }


    /**
     * Allocates a native realm_timestamp_t, fills its seconds from v.seconds and its nanoseconds
     * from v.e(), then attaches it to the value under code 5.
     */
    fun timestampToValue(v: d0_2?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 5)
        if (v != null) {
            val timestamp = realm_timestamp_t(realmcJNI.new_realm_timestamp_t(), true)
            realmcJNI.realm_timestamp_t_seconds_set(timestamp.a, timestamp, v.seconds)
            realmcJNI.realm_timestamp_t_nanoseconds_set(
                timestamp.a,
                timestamp,
                v.e()
            )
            realmcJNI.realm_value_t_timestamp_set(value.a, value, timestamp.a, timestamp)
        }
        return value
    }


    /**
     * The 128-bit decimal is passed as a two-element long array, low word first and high word
     * second, into a newly allocated realm_decimal128_t under code 8.
     */
    fun decimalToValue(v: DecimalNumber?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 8)
        if (v != null) {
            val decimal = realm_decimal128_t(realmcJNI.new_realm_decimal128_t(), true)
            realmcJNI.realm_decimal128_t_w_set(
                decimal.a,
                decimal,
                longArrayOf(v.bits.low, v.bits.high).copyOf()
            )
            realmcJNI.realm_value_t_decimal128_set(value.a, value, decimal.a, decimal)
        }
        return value
    }


    /**
     * Uses code 3 with the string setter. Unlike the number builders, this also adds the result to
     * the TaggedHolder payload so that releaseAll can clean it up; a null input is tracked as
     * well.
     */
    fun stringToValue(v: String?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 3)
        if (v != null) {
            realmcJNI.realm_value_t_string_set(value.a, value, v)
        }
        val resource = value
        @Suppress("UNCHECKED_CAST")
        ((this.value as TaggedHolder).payload as LinkedHashSet<Any?>).add(resource)
        return resource
    }


    /**
     * Sets the byte array and its size on a new realm_binary_t under code 4; a 16-byte array, for
     * example, gets size 16. The value is tracked in the payload the same way as in stringToValue.
     */
    fun bytesToValue(v: ByteArray?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 4)
        if (v != null) {
            val binary = realm_binary_t(realmcJNI.new_realm_binary_t(), true)
            realmcJNI.realm_binary_t_data_set(binary.a, binary, v)
            realmcJNI.realm_binary_t_size_set(binary.a, binary, v.size.toLong())
            realmcJNI.realm_value_t_binary_set(value.a, value, binary.a, binary)
        }
        @Suppress("UNCHECKED_CAST")
        ((this.value as TaggedHolder).payload as LinkedHashSet<Any?>).add(value)
        return value
    }


    /**
     * Uses code 10: turns the managed object's native pointer into an object link through
     * realm_object_as_link and stores it as a realm_link_t, reading h0.a first as releaseAll does.
     */
    fun linkToValue(v: ManagedRealmObject?): realm_value_t? {
        val value = realm_value_t()
        value.g(if (v == null) 0 else 10)
        if (v != null) {
            val ptr = v.pointer.ptr
            h0.a
            val objectKey = realmcJNI.realm_object_as_link(ptr)
            value.f(realm_link_t(objectKey, true))
        }
        return value
    }

    /**
     * Returns a value that carries only code 0, the same as the other builders return for null
     * input.
     */
    fun nullValue(): realm_value_t? {
        val value = realm_value_t()
        value.g(0)
        return value
    }

    /**
     * value is a map from class descriptor to an inner map, as initialValue creates for code 25.
     * The method returns null when either the descriptor or the key has no entry.
     */
    fun lookup(descriptor: ClassDescriptor, key: CacheKey?): Any? {
        val map = (value as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?
        return map?.get(key)
    }

    override fun resolveHandle(params: ParamSet?, name: Name?): Handle? {
        return null
    }

    override fun onPublish(name: Name?, params: ParamSet?, name2: Name?) {

    }

    /**
     * The name d1 gives a DelegateSource over this with index 0, d2 gives index 1, and any other
     * name gives null.
     */
    override fun getAccessor(name: Name): Accessor? {
        val key = name.asString()
        return if (key == "d1") DelegateSource(
            this,
            0
        ) else if (key == "d2") DelegateSource(this, 1) else null
    }

    /**
     * The cast to Settings runs before the key is checked, so a wrapper that does not hold
     * Settings throws even for an unknown key. An option of the wrong type is ignored and leaves
     * the setting unchanged.
     */
    override fun applyOption(name: Name, option: Any?) {
        val key = name.asString()
        var item = value as Settings
        if (key == "k") {
            if (option !is Int) return
            // An Int id that is missing from Codec.byId falls back to Codec.UNKNOWN instead of
            // null.
            val key2 = Codec.byId[option] as Codec?
            item.codec = if (key2 == null) Codec.UNKNOWN else key2
        } else if (key == "mv") {
            val item = value as Settings
            if (option !is IntArray) return
            item.mvValue = option
        } else if (key == "xs") {
            val item = value as Settings
            // Empty strings are ignored, so xsValue keeps its previous value.
            if (option !is String || !option.isNotEmpty()) return
            item.xsValue = option

        } else if (key == "xi") {
            val item = value as Settings
            if (option !is Int) return
            item.xiValue = option

        } else if (key == "pn") {
            if (option !is String) return
            if (option.isNotEmpty()) {
            }
        }
    }

    override fun a(): realm_value_t {
        return realm_value_t()
    }

    override fun close() {
        (value as CoroutineDispatcher).close()
    }

    override fun onIndex(index: Int) {

    }

    override fun onValue(index: Int, number: Float) {

    }

    /**
     * Passes the input, cast to ConvertibleValue, to the Converter in value and wraps the result
     * with Optional.ofNullable, so a null conversion becomes an empty Optional.
     */
    override fun convert(input: Any?): Any {
        val inputItem = input as ConvertibleValue?
        return Optional.ofNullable((value as Converter).convert(inputItem))
    }

    override fun openUri(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.n_2(
            1,
            uri,
            value as ContentResolver
        )
    }

    override fun getSource2(): Int {
        return (value as ContentInfo).source
    }

    override fun asTypedAttributes(): Attributes {
        return value as TypedAttributes
    }

    override fun getContentInfo(): ContentInfo {
        return value as ContentInfo
    }

    override fun getClip2(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun openAsset(assetManager: AssetManager, str: String): com.bumptech.glide.load.data.e_2 {
        return k_2(assetManager, str, 1)
    }

    override fun writeSegment(segment: SegmentSource) {
        // active and totalLength record the outcome, with false and -1 meaning failure, and the
        // finally block uses them to decide whether the session is complete.
        val this_ = value as DownloadSession
        var bs: ByteSource? = null
        var cr: ContentRange? = null
        try {
            this_.active = segment.isSuccessful()
            // An unsuccessful segment returns here, but the finally block still closes the
            // segment.
            if (!this_.active) {
                this_.active = false
                this_.totalLength = -1L
                return
            }
            cr = segment.contentRange()
            if (this_.active && cr != null) {
                // totalLength is the length of the whole file; for example, a 10000-byte range
                // resumed at startOffset 2000 gives 12000.
                this_.totalLength = cr.contentLength() + this_.startOffset
                bs = cr.stream
            }
            if (bs != null) {
                // intLen counts buffered bytes not yet written, l counts all bytes read by this
                // call, and offset is the file position for the next write, starting at
                // startOffset.
                val bytes = ByteArray(8192)
                var offset = this_.startOffset
                var intLen = 0
                var l = 0L
                var exeWrite: Boolean
                while (true) {
                    // Each read asks only for the free tail of the 8192-byte buffer.
                    val read = bs.read(bytes, intLen, 8192 - intLen)
                    exeWrite = true
                    if (read == -1) break
                    intLen += read
                    l += read.toLong()

                    // The buffer is written only when l reaches a multiple of 8192 or the expected
                    // remaining length. With startOffset 0 and totalLength 20000, writes happen at
                    // 8192, 16384 and 20000, and the last one writes 3616 bytes at offset 16384.
                    if (l % 8192L != 0L && l != this_.totalLength - this_.startOffset) {
                        exeWrite = false
                    }
                    ViewEventLogger.debug(
                        "CSJ_MediaDLPlay", "Write segment,execAppend =",
                        exeWrite, " offset=", intLen,
                        " totalLength = ", this_.totalLength, " saveSize =", l, " startSaved=",
                        this_.startOffset, " fileHash=", this_.source.fileHash(), " url=",
                        this_.source.url()
                    )
                    if (exeWrite) {
                        // Holding the session lock keeps each seek together with its write with
                        // respect to other code synchronized on the same lock.
                        synchronized(this_.lock) {
                            val access = this_.file
                            val position = offset.toInt()
                            this_.source.fileHash()
                            // A failed write ends the session through the catch below.
                            access.seek(position.toLong())
                            // data map bytes write to file
                            access.write(bytes, 0, intLen)
                            offset += intLen.toLong()
                            intLen = 0
                        }
                    }
                }

                ViewEventLogger.debug(
                    "CSJ_MediaDLPlay", "Write segment,Write over, startIndex =",
                    this_.startOffset, " totalLength = ", this_.totalLength, " saveSize = ", l,
                    " writeEndSegment =", l == this_.totalLength - this_.startOffset, " url=", this_.source.url()
                )
            }
        } catch (th: Throwable) {
            // Any failure while reading or writing marks the session as failed, which also makes
            // the completion check below fail.
            this_.active = false
            this_.totalLength = -1L
            th.printStackTrace()
        } finally {
            try {
                bs?.close()
                cr?.close()
                (segment as DataSource).close()
                // The session finishes only if it is still active and the cache file has reached
                // the full length, for example exactly 12000 bytes when totalLength is 12000.
                // Errors while closing are only printed.
                if (this_.active && this_.cacheFile.length() == this_.totalLength) {
                    DownloadSession.finish(this_)
                }
            } catch (th2: Throwable) {
                th2.printStackTrace()
            }
        }
    }

    /**
     * Code 26 puts the AssetManager into an AssetFileLoader together with this. Code 27 pairs the
     * Resources with a Uri to ParcelFileDescriptor loader built by the registry. Every other code
     * falls back to a ModelLoaderAdapter around this.
     */
    override fun buildLoader(multiFactory: Registry): DataFetcherFactory<*> {
        return when (type) {
            26 -> {
                val d1 = value as AssetManager
                AssetFileLoader(0, d1, this)
            }

            27 -> {
                val factory = multiFactory.build(Uri::class.java, ParcelFileDescriptor::class.java)
                val resources = value as Resources
                AssetFileLoader(resources, factory)
            }

            else -> ModelLoaderAdapter(this)
        }
    }


    /**
     * Builds the publisher from what AttributesUtil.from returns for the TypedAttributes held in
     * value.
     */
    override fun createSubscriber(): Publisher {
        return PublisherImpl(AttributesUtil.from(value as TypedAttributes))
    }

    /**
     * Marks the DownloadSession as failed the same way writeSegment does, so the completion check
     * in writeSegment will not finish it while this state holds.
     */
    override fun onCacheError(e: IOException) {
        val downloadSession = value as DownloadSession
        downloadSession.active = false
        downloadSession.totalLength = -1L
    }

    override fun getFlags2(): Int {
        return (value as ContentInfo).flags
    }

    /**
     * The completer can be set only once: a second call passes false to Checks.checkState along
     * with the message. The method returns a label built from this wrapper's toString.
     */
    override fun setFuture(completer: FutureCallback): Any {
        val value = value as CancellableTask
        Checks.checkState(
            "The result can only set once!",
            value.completer == null
        )
        value.completer = completer
        return "ListFuture[$this]"
    }

    override fun onFinished() {

    }

    /**
     * The exception is checked first, so a failed task resumes the continuation with a
     * Results.failure wrapper even if it is also canceled. Otherwise a canceled task cancels the
     * continuation with null, and a successful task resumes it with its result.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        @Suppress("UNCHECKED_CAST")
        val value = value as Continuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                value.cancel(null)
            } else {
                value.resumeWith(task.result)
            }
        } else {
            val `object`: Any = Results.failure(exception)
            value.resumeWith(`object`)
        }
    }


    /**
     * When w(view) returns true, this slides the view one width sideways, makes it fully
     * transparent and returns true. Otherwise the view is left alone and the method returns false.
     */
    override fun dismissView(view: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val swipeDismissBehavior = value as SwipeDismissBehavior<View>
        val canDismiss = swipeDismissBehavior.w(view)
        var isRtl = false
        if (canDismiss) {
            if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                isRtl = true
            }
            val direction: Int = swipeDismissBehavior.d
            // Direction 0 in a right-to-left layout, or 1 in a left-to-right one, moves the view
            // left by its width; any other pairing moves it right. For example, direction 0 on a
            // 300-pixel left-to-right view gives an offset of +300.
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            return true
        }
        return false
    }



    override fun getCoroutineScope(): AbstractDispatcher {
        return value as CoroutineDispatcher
    }

    override fun onStateChanged(newState: Int) {

    }



    /**
     * Code 3 prints the ContentInfo inside ContentInfoCompat braces, code 1 appends the Fragment2
     * in value to the default text, and every other code uses the default Object text.
     */
    override fun toString(): String {
        return when (type) {
            3 -> {
                val info = "ContentInfoCompat{" + (value as ContentInfo)
                "$info}"
            }

            1 -> {
                super.toString() + "{fragment=" + (value as Fragment2?) + "}"
            }

            else -> super.toString()
        }
    }

    companion object {

        /**
         * Builds a non-hierarchical CollectionInfo with collectionInfo as the row count,
         * collectionMode as the column count and w as the selection mode, then wraps it under code
         * 5.
         */
        @JvmStatic
        fun createCollectionInfo(
            collectionInfo: Int,
            collectionMode: Int,
            w: Int
        ): TaggedWrapper {
            return TaggedWrapper(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    collectionInfo,
                    collectionMode,
                    false,
                    w
                ), 5
            )
        }

        /**
         * Code 15 gets new TypedAttributes, 10 gets null, 14 gets a TaggedHolder, 25 gets an empty
         * ConcurrentHashMap with initial capacity 16, and any other code gets the AppService from
         * the ServiceLocator.
         */
        private fun initialValue(type: Int): Any? {
            when (type) {
                15 -> {
                    return TypedAttributes.create()

                }
                10 -> {
                    return null

                }
                14 -> {
                    return TaggedHolder(0.toByte(), 16)

                }

                25 -> {
                    return ConcurrentHashMap<Any, Any>(16)
                }

                else -> return ServiceLocator.instance.get(AppService::class.java) as AppService
            }

        }

        /**
         * Returns normally for an empty list; otherwise throws the exception that
         * TypeUtils.unexpectedElement builds from an iterator that has not yet advanced.
         */
        @JvmStatic
        fun assertEmpty(value: List<*>) {
            val iterator = value.iterator()
            if (iterator.hasNext()) {
                throw TypeUtils.unexpectedElement(iterator)
            }
        }
    }


}
