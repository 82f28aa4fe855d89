/*
 * Wraps one untyped `source` behind several interfaces, and each method casts `source` to the type
 * that method needs. The int constructor chooses among a connection pool, a set, a deque and a
 * model cache. The methods create EnumMaps from a reflected type, build URL loaders, and supply a
 * package name. They read and key an image memory cache, read shorts from a byte buffer, parse
 * settings by version, and pool GIF parsers. The companion singleton gates ad event dispatch on
 * its own `source`, and the interstitial ad callbacks forward to listeners of the held adapter.
 */
package app.imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.work.y_2
import app.crashlytics.ModelLoader
import app.crashlytics.ModelLoaderFactory
import app.crashlytics.MultiModelLoaderFactory
import app.memory.BitmapValue
import app.memory.CachePair
import coil.memory.MemoryCache
import com.fyber.inneractive.sdk.network.q
import com.fyber.inneractive.sdk.network.s_2
import com.fyber.inneractive.sdk.util.IAlog
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.gson.JsonIOException
import com.vungle.ads.VungleError
import com.vungle.ads.u_2
import com.vungle.ads.x_2
import com.vungle.mediation.VungleInterstitialAdapter
import concurrent.TaskRunner
import constructors.ObjectConstructor
import core.ConnectionPoolImpl
import core.InterceptorChain
import datasource.DataSource
import timertask.Factory
import gif.GifHeaderParser
import imageloader.EventListener
import imageloader.ImageLoaderImpl
import inject.ContextHolder
import key.Keyer
import loaders.UrlLoader
import log.LogUtil
import models.ModelCache
import org.json.JSONException
import org.json.JSONObject
import app.image.pipeline.PipelineStep
import reflection.ReflectionContext
import request.ImageRequest
import request.Options
import request.SuccessResult
import app.engine.RequestHandler
import settings.Settings
import settings.SettingsJsonTransform
import size.PixelDimension
import size.Scale
import size.Size
import transform.Transformation
import util.RequestUtils
import widget.MenuItemClickListener
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class ImageSupport(var source: Any?) : ModelLoaderFactory, MenuItemClickListener, u_2, Factory, ObjectConstructor {

    /**
     * Any value other than 2, 9 or 12, for example 0, gives ModelCache(26).
     */
    constructor(i: Int) : this(
            when (i) {
                2 -> ConnectionPoolImpl(TaskRunner.INSTANCE, TimeUnit.MINUTES)
                9 -> LinkedHashSet<Any>()
                12 -> ArrayDeque<Any>(0)
                else -> ModelCache(26)
            })

    /**
     * The companion `instance` uses this constructor, so `dispatchEvent` does nothing until that
     * instance's `source` is set.
     */
    constructor() : this(null)

    /**
     * Returns an empty EnumMap keyed by the first type argument. It throws JsonIOException when
     * the type is not parameterized, or when that argument is not a plain Class, such as a
     * wildcard or type variable.
     */
    override fun construct(): Any {

        val enumMapType: Type = source as Type
        if (enumMapType !is ParameterizedType) throw JsonIOException("Invalid EnumMap type: $enumMapType")
        val keyType: Type = enumMapType.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $enumMapType")
        }
        // The concrete enum type is only known at runtime; the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        val rawKeyType = keyType as Class<Nothing>
        return EnumMap<Nothing, Any>(rawKeyType)
    }

    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        val modelCache = source as ModelCache
        return UrlLoader(modelCache)
    }

    /**
     * `source` must be a ContextHolder whose context is a Context; a null package name becomes a
     * NullPointerException.
     */
    override fun get(): Any =
        ((source as ContextHolder).context as Context).run { packageName ?: throw NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method") }

    companion object {
        @JvmField
        val instance: ImageSupport = ImageSupport()

        @JvmStatic
        fun dispatchError(error: IgniteError, e: Exception) {
            val errorJson: JSONObject = y_2.a(e, null)
            dispatchEvent(error, *arrayOf<Any>(errorJson))
        }

        @JvmStatic
        fun dispatchEvent(error: IgniteError, vararg args: Any?) {
            LogUtil.debug("%s : dispatching event", "IgniteEventDispatcher")
            if (instance.source as com.fyber.inneractive.sdk.ignite.events.wrappers.a_2? != null) {
                val eventAction = q.a(error)
                if (eventAction != null) {
                    s_2.a_2(eventAction)
                            .a(*args)
                            .a(null as String?)
                } else {
                    IAlog.f(
                            "%s : One DT Error: %s is missing in IAReportError map",
                            "IgniteEventDispatcherWrapper",
                            error
                    )
                }
            }
        }

        @JvmStatic
        fun buildDrawableResult(chain: InterceptorChain?, request: ImageRequest, key: MemoryCache.Key, value: BitmapValue): SuccessResult {
            val resizedBitmap = value.bitmap
            val bitmapDrawable: BitmapDrawable = BitmapDrawable(request.context.resources, resizedBitmap)
            val dataSource = DataSource.MEMORY_CACHE
            val extras: MutableMap<String, Any> = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessResult(bitmapDrawable, request, dataSource, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    /**
     * Returns a cached entry only when memory reads are enabled and the entry passes the config
     * and size checks below; otherwise it returns null. The strong cache is tried first, then the
     * sized cache.
     */
    fun readFromMemoryCache(request: ImageRequest, key: MemoryCache.Key, size: Size, scaleMode: Scale): BitmapValue? {
        if (!request.memoryCachePolicy.readEnabled) return null
        val memoryCache = (source as ImageLoaderImpl).memoryCacheLazy
        val cachePair = memoryCache.value as CachePair?
        val bitmapValueForStrongCache: BitmapValue? =
                cachePair?.cache?.get(key) ?: cachePair?.sizedCache?.get(key)
        if (bitmapValueForStrongCache != null) {
            val resizedBitmap = bitmapValueForStrongCache.bitmap
            // A bitmap with no config is judged as ARGB_8888.
            val configMatchesRequest = if (PipelineStep.isConfigAllowed(request, resizedBitmap.config ?: Bitmap.Config.ARGB_8888)) {
                val isCachedSampled: Boolean = bitmapValueForStrongCache.extras["coil#is_sampled"] as? Boolean ?: false
                // For the original size, only an unsampled (full-resolution) entry qualifies.
                if (size == Size.ORIGINAL) !isCachedSampled
                else if (key.d["coil#transformation_size"] as String? != null) (key.d["coil#transformation_size"]
                        as String?) == size.toString() else {
                    // These hold the cached bitmap's dimensions, and the targets come from `size`.
                    val requestedWidth = resizedBitmap.width
                    val requestedHeight = resizedBitmap.height
                    val widthDimension = size.width
                    // A non-pixel dimension counts as unbounded (Int.MAX_VALUE).
                    val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                    val heightDimension = size.height
                    val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                    val scale: Double = com.facebook.appevents.h_2.j(
                            requestedWidth,
                            requestedHeight,
                            dstWidth,
                            dstHeight,
                            scaleMode
                    )
                    val allowInexactSize = RequestUtils.allowsInexactSize(request)
                    val sizeMatches = if (allowInexactSize) {
                        // The scale is capped at 1.0, so the check never assumes upscaling. With
                        // lg 0.5, a cached width of 200 matches a target of 100, since |100 -
                        // 200*0.5| = 0 ≤ 1.
                        val lg = if (scale > 1.0) 1.0 else scale
                        (Math.abs(dstWidth - (requestedWidth * lg)) <= 1.0 || Math.abs(dstHeight
                                - (lg * requestedHeight)) <= 1.0)
                    } else {

                        (dstWidth == Integer.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math
                                .abs(dstWidth - requestedWidth) <= 1) && ((dstHeight == Integer.MIN_VALUE
                                || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - requestedHeight) <= 1))
                    }
                    // Even without a size match, the entry is accepted when the scale is 1.0 or
                    // inexact sizes are allowed, unless it would be upscaled (scale > 1) from a
                    // sampled bitmap. For example, with inexact sizes allowed, scale 0.8 and an
                    // unsampled entry, the entry is accepted.
                    sizeMatches || !(scale != 1.0 && !allowInexactSize || scale > 1.0 && isCachedSampled)
                }
            } else {
                false
            }
            if (configMatchesRequest) return bitmapValueForStrongCache
        }
        return null
    }

    /**
     * Keyers are tried in registration order. The first one whose class accepts `data` and returns
     * a non-null key wins, and a null key moves on to the next keyer. When no keyer gives a key,
     * there is no cache key.
     */
    fun computeCacheKey(request: ImageRequest, data: Any, options: Options, eventListener: EventListener): MemoryCache.Key? {
        val keyers = (source as ImageLoaderImpl).components.keyers
        var mappedData: String? = null
        for (index in keyers.indices) {
            val pair = keyers[index] as Pair<*, *>
            @Suppress("UNCHECKED_CAST")
            val interceptor = pair.first as Keyer<Any>?
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                mappedData = (interceptor as Keyer<Any>).key(data, options)
                if (mappedData != null) break
            }
        }
        if (mappedData == null) return null
        val parameters = request.parameters.map
        val extraTransformations: Map<String, String> = if (parameters.isEmpty()) {
            emptyMap()
        } else {
            val memoryKeys = LinkedHashMap<String, String>()
            val iterator = parameters.entries.iterator()
            // Any parameter entry fails the cast to a memory cache key.
            if (iterator.hasNext()) {
                (iterator.next().value as Any).javaClass
                throw ClassCastException()
            }
            memoryKeys
        }
        val transformations = request.transformations
        // Without transformations or parameters, the key carries no extras.
        return if (transformations.isEmpty() && extraTransformations.isEmpty()) {
            MemoryCache.Key(mappedData, emptyMap())
        } else {
            val extras: MutableMap<String, String> = extraTransformations.toMutableMap()

            if (transformations.isNotEmpty()) {
                for (index in transformations.indices) {
                    // Transformation keys are stored by position, so the same transformations in a
                    // different order give a different key. The size recorded here is what
                    // `readFromMemoryCache` compares against.
                    extras["coil#transformation_" + index] = (transformations[index] as Transformation).cacheKey()
                }
                extras["coil#transformation_size"] = options.size.toString()
            }
            MemoryCache.Key(mappedData, extras)
        }
    }

    /**
     * Reads at absolute index `i` without moving the position. When `remaining()` minus `i` is
     * below 2, it returns -1: with 10 remaining, i = 8 reads and i = 9 gives -1.
     */
    fun getShortAt(i: Int): Short {
        return if ((source as ByteBuffer).remaining() - i >= 2) {
            (source as ByteBuffer).getShort(i)
        } else {
            -0x1
        }
    }
    /**
     * Does nothing when `source` is null.
     */
    fun runPendingAction(s: String) {
        (source as Runnable?)?.run()
    }
    /**
     * Version 3 uses ReflectionContext; any other version is logged and falls back to
     * RequestHandler(28). A missing "settings_version" throws JSONException, and `source` must be
     * a RequestHandler.
     */
    @Throws(JSONException::class)
    fun parseSettings(settings: JSONObject): Settings {
        val settingsVersion: Int = settings.getInt("settings_version")
        val settingsJsonTransform: SettingsJsonTransform = when (settingsVersion) {

            3 -> {
                ReflectionContext()
            }

            else -> {
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", null as Throwable?)
                RequestHandler(28)
            }
        }
        return settingsJsonTransform.buildFromJson(source as RequestHandler, settings)
    }
    /**
     * Clears the parser's data and header before returning it to the pool. The lock serializes
     * offers from different threads onto the same deque.
     */
    @Synchronized
    fun recycleItem(parser: GifHeaderParser) {
        parser.rawData = null
        parser.header = null
        @Suppress("UNCHECKED_CAST")
        (source as ArrayDeque<GifHeaderParser?>).offer(parser)
    }
    override fun onAdLoaded(ad: x_2) {
        VungleInterstitialAdapter.i(source as VungleInterstitialAdapter)
    }

    /**
     * The error is always logged, and it is forwarded only when the adapter's `d` is non-null.
     */
    override fun onAdFailedToLoad(ad: x_2, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        if (VungleInterstitialAdapter.d(source as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.d(source as VungleInterstitialAdapter).onAdFailedToLoad(source as VungleInterstitialAdapter, adError)
        }
    }

    override fun onAdImpression(ad: x_2) {}

    /**
     * Playback failures are only logged and are not forwarded to the listener.
     */
    override fun onAdFailedToPlay(ad: x_2, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdStart(ad: x_2) {}

    /**
     * A click is reported as clicked and then as opened.
     */
    override fun onAdClicked(ad: x_2) {
        if (VungleInterstitialAdapter.d(source as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.d(source as VungleInterstitialAdapter).onAdClicked(source as VungleInterstitialAdapter)
            VungleInterstitialAdapter.d(source as VungleInterstitialAdapter).onAdOpened(source as VungleInterstitialAdapter)
        }
    }

    override fun onAdEnd(ad: x_2) {}

    override fun onAdLeftApplication(ad: x_2) {
        if (VungleInterstitialAdapter.d(source as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.d(source as VungleInterstitialAdapter).onAdLeftApplication(source as VungleInterstitialAdapter)
        }
    }

}
