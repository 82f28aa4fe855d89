package app.helpers

import adcallbacks.RunnableAdCallback
import adconfig.PlacementConfig
import adjson.AdJson
import app.ads2.AdManager
import analytics.AdAnalytics
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.fragment.app.Fragment
import concurrent.atomics.AtomicRef
import bundles.Bundles
import camera.CameraInfoHolder
import cameracompat.CharacteristicsCompat
import com.veltelix.ads.NativeAdView
import com.norridor.data.model.EnableConfig
import com.nordevio.plant.identifier.diagnosis.R
import config.RemoteConfigHolder
import converters.ConverterBuilder
import converters.ConverterFactory
import converters.ConverterFactoryProvider
import app.core3.RetrofitBuilder
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.PageResolver
import errors.JvmErasureException
import executors.MainThreadExecutorHolder
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import lookup.ClassLookup
import app.menu.MenuItemBase
import metadata.ClassMetadata
import names.ClassKey
import names.Name
import names.StandardKeys
import navgraph.NavigationOptionsBuilder
import navigation.FragmentNavigation
import pages.Page
import pages.Pages
import pooling.PoolingListenerHolder
import app.realm.support.SingletonProvider
import quirks.DeviceQuirkRegistry
import quirks.FlashUnderflowQuirk
import reflectimpl.TypeImpl
import reflectimpl.TypeParameterImpl
import reflection.Classifier
import reflection.TypeParameter
import reflection.TypeRef
import remoteconfig.ConfigGetHandler
import tuples.Pair2
import app.util2.GeneralUtils
import versions.JvmMetadataVersion
import viewtree.children.ChildrenCollector
import java.net.URL
import java.nio.BufferUnderflowException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONException
import org.json.JSONObject

/**
 * Pops the current destination inclusively. It does nothing without an activity or on an empty
 * back stack, and any navigation exception is printed and swallowed.
 */
fun Fragment.popBackStackToStart() {
    if (activity != null) {
        try {
            val navController = FragmentNavigation.findNavController(this)
            if (!navController.backStack.isEmpty()) {
                // A null destination throws here and is caught by the generic handler below.
                val currentDestination = navController.currentDestination()!!
                navController.popBackStack(currentDestination.id, true)
            }
        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Fragment.navigateToDiagnoseCamera() {
    if (activity != null) {
        try {
            // With inclusive false, the diagnose camera destination stays on the stack as the new
            // top.
            FragmentNavigation.findNavController(this).popBackStack(R.id.identify_diagnose_camera, false)
        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Fragment.navigateWithBundle(id: Int, bundle: Bundle?) {
    if (activity != null) {
        try {

            val hostActivity = requireActivity()
            val navController = com.facebook.appevents.n_2.h(hostActivity)

            val optionsBuilder = NavigationOptionsBuilder()
            val launchSingleTop = optionsBuilder.launchSingleTop
            val params = optionsBuilder.params
            params.launchSingleTop = launchSingleTop
            params.restoreState = optionsBuilder.restoreState
            val popUpToId = optionsBuilder.popUpToId
            val saveState = optionsBuilder.saveState
            params.popUpToId = popUpToId
            // The other options come from the builder defaults, but popUpToInclusive is always
            // false.
            params.popUpToInclusive = false
            params.popUpToSaveState = saveState

            navController.navigate(id, bundle, params.build())

        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Fragment.showNativeAd(view: NativeAdView, placementKey: String) {
    activity?.let {
        // Lazily creates the shared AdManager from the first activity that needs one. Later calls
        // reuse it, whatever activity they come from.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(it, 5)
        }
        val adManager = AdManager.instance!!

        // Shows an already loaded native ad for the key; otherwise it loads one and then shows it.
        if (adManager.hasNativeAd(placementKey)) {
            adManager.showNativeAd(it, placementKey, view)
        } else {
            adManager.loadAndShowNative(it, view, placementKey)
        }
    }
}

/**
 * onAdClosed runs at once, with no ad, when force is true or the fragment has no activity.
 * Otherwise it is handed to the interstitial controller through RunnableAdCallback.
 */
fun Fragment.showInterstitialOrRun(featureKey: String, force: Boolean, onAdClosed: Runnable) {

    if (force) {
        onAdClosed.run()
    } else {
        val hostActivity = activity
        if (hostActivity != null) {

            if (AdManager.instance == null) {
                AdManager.instance = AdManager(hostActivity, 5)
            }
            val adManager = AdManager.instance!!

            val delegate = RunnableAdCallback(onAdClosed, 1)

            if (AdManager.isFeatureEnabled(hostActivity, featureKey)) {
                adManager.interstitialController()
                    .showForEnabledFeature(hostActivity, featureKey, true, delegate)
            } else {
                adManager.interstitialController()
                    .showForDisabledFeature(hostActivity, featureKey, true, delegate)
            }
        } else {
            onAdClosed.run()
        }
    }
}

fun Fragment.logScreenView(screenName: String) {
    activity?.let { activity ->
        val builder = RetrofitBuilder(activity)
        val analyticsClient = builder.analytics()
        // screen_name and screen_class are both set to screenName.
        analyticsClient.logger().logEvent(
            Bundles.bundleOf(Pair2("screen_name", screenName), Pair2("screen_class", screenName)),
            "screen_view"
        )
    }
}

fun Fragment.logEvent(eventName: String, params: HashMap<String, Any>?) {
    activity?.let {
        AdAnalytics.logEvent(it, eventName, params, 8)
    }
}

/**
 * Blocks the caller for up to 5000 ms while a background task fills publicKey. It returns whatever
 * was stored by then, or null if nothing was.
 */
fun fetchPublicKeyByKid(kid: String): String? {
    val host = com.facebook.p_2.q_2 + "www."
    val url = URL("https", host, "/.well-known/oauth/openid/keys/")

    val lock = ReentrantLock()
    val condition = lock.newCondition()
    val publicKey = Ref.ObjectRef<String>()
    com.facebook.p_2.c().execute(
        com.vungle.ads.k_2(
            url,
            publicKey,
            kid,
            lock,
            condition
        )
    )

    lock.lock()
    try {
        condition.await(5000, TimeUnit.MILLISECONDS)
    } finally {
        lock.unlock()
    }
    return publicKey.element
}

/**
 * Strips the PEM header, footer and newlines, then reads the rest as a base64 X.509 RSA public
 * key. Malformed base64 or key data throws instead of returning.
 */
fun parsePublicKey(pubKeyString: String): PublicKey {
    val keyContent = pubKeyString
        .replace("\n", "")
        .replace("-----BEGIN PUBLIC KEY-----", "")
        .replace("-----END PUBLIC KEY-----", "")

    val keyBytes = Base64.decode(keyContent, Base64.DEFAULT)
    val spec = X509EncodedKeySpec(keyBytes)
    val keyFactory = KeyFactory.getInstance("RSA")
    return keyFactory.generatePublic(spec)
}

/**
 * Signature verification
 */
fun verifySignature(
    publicKey: PublicKey, data: String, signature: String
): Boolean {
    try {
        val sig = Signature.getInstance("SHA256withRSA")
        sig.initVerify(publicKey)
        sig.update(data.toByteArray(Charsets.UTF_8))
        // The signature uses the URL-safe base64 alphabet, unlike the key. Any failure, including
        // bad base64 or a wrong key type, returns false.
        val decodedSignature = Base64.decode(signature, Base64.URL_SAFE)
        return sig.verify(decodedSignature)
    } catch (e: Exception) {
        return false
    }
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * Scales by display density; for example, 16 dp at density 2.0 gives 32 px.
 */
fun View.dpToPx(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

fun Fragment.dpToPx(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

/**
 * Walks the view's children and gives each one a listener holder if it has none. A child whose
 * holder already contains a listener ends the walk with an exception, so the loop only completes
 * when none are registered.
 */
fun View.clearPoolingContainerListeners() {
    val iterator = com.facebook.appevents.h_2.s(ChildrenCollector(this, null))
    while (iterator.hasNext()) {
        val child = iterator.next() as View
        var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as PoolingListenerHolder?
        if (holder == null) {
            holder = PoolingListenerHolder()
            child.setTag(R.id.pooling_container_listener_holder_tag, holder)
        }
        val listeners = holder.listeners
        val lastIndex = listeners.lastIndex
        if (-1 < lastIndex) {
            listeners[lastIndex]!!
            // Any registered listener fails the cast to the listener type.
            throw ClassCastException()
        }
    }
}

/** Converts a color channel value from sRGB space to linear space. */
fun srgbToLinear(value: Float): Float {
    // This is the sRGB decoding curve, linear below 0.04045. For example, 0.5 maps to about 0.214.
    return if (value <= 0.04045f) {
        value / 12.92f
    } else {
        ((value + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
    }
}

/** Converts a color channel value from linear space to sRGB space. */
fun linearToSrgb(value: Float): Float {
    // This is the inverse curve, with exponent 1/2.4, so 0.214 maps back to about 0.5.
    return if (value <= 0.0031308f) {
        value * 12.92f
    } else {
        (1.0549999475479126 * value.toDouble().pow(0.4166666567325592) - 0.054999999701976776).toFloat()
    }
}

/**
 * Interpolates between two colors using linear RGB interpolation.
 */
fun interpolateColor(progress: Float, startColor: Int, endColor: Int): Int {
    // Equal colors and progress outside 0..1 return an endpoint unchanged. RGB is blended in
    // linear light, while alpha is blended without any curve.
    if (startColor == endColor) return startColor
    if (progress <= 0f) return startColor
    if (progress >= 1f) return endColor

    // ushr keeps alpha unsigned: 0x80FF0000 gives 128, whereas shr would give -128.
    val startAlpha = (startColor ushr 24) / 255f
    val startR = srgbToLinear(((startColor shr 16) and 0xFF) / 255f)
    val startG = srgbToLinear(((startColor shr 8) and 0xFF) / 255f)
    val startB = srgbToLinear((startColor and 0xFF) / 255f)

    val endAlpha = (endColor ushr 24) / 255f
    val endR = srgbToLinear(((endColor shr 16) and 0xFF) / 255f)
    val endG = srgbToLinear(((endColor shr 8) and 0xFF) / 255f)
    val endB = srgbToLinear((endColor and 0xFF) / 255f)

    val alpha = GeneralUtils.scaleRelative(endAlpha, startAlpha, progress, startAlpha)
    val r = GeneralUtils.scaleRelative(endR, startR, progress, startR)
    val g = GeneralUtils.scaleRelative(endG, startG, progress, startG)
    val b = GeneralUtils.scaleRelative(endB, startB, progress, startB)

    val srgbR = linearToSrgb(r)
    val srgbG = linearToSrgb(g)
    val srgbB = linearToSrgb(b)

    // Shifting alpha into the top byte can make the Int negative, which is normal for ARGB. Each
    // channel stays within 0..255 only while the blended values stay within 0..1.
    val a = (alpha * 255f).roundToInt() shl 24
    val red = (srgbR * 255f).roundToInt() shl 16
    val green = (srgbG * 255f).roundToInt() shl 8
    val blue = (srgbB * 255f).roundToInt()

    return a or red or green or blue
}

/**
 * A null config gives null. A JSONException from any put is printed and also gives null, never a
 * partly filled object.
 */
fun adConfigToJson(config: PlacementConfig?): JSONObject? {
    if (config == null) return null
    return try {
        JSONObject().apply {
            put("unit", config.unit)
            put("enable", config.enable)
            put("position", config.position)
            put("collapsible", config.collapsible)
            put("show_direct", config.showDirect)
            put("ad_size", config.adSize)
            put("placement_id", config.placementId)
            put("admob_native_layout_res", config.admobNativeLayoutRes)
            put("loading_enable", config.loadingEnable)
            put("loading_time", config.loadingTime)
            put("native_backup", config.nativeBackup)
            put("native_config", AdJson.nativeConfigToJson(config.nativeConfig))
            put("fsn_placement", config.fsnPlacement)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

/**
 * A BufferUnderflowException or a missing FLASH_INFO_AVAILABLE key both give false. Only the log
 * level depends on whether the device has the known quirk. Other exceptions propagate.
 */
fun isFlashAvailable(cameraInfo: CameraInfoHolder): Boolean {
    var supportsFlash: Boolean? = null
    try {
        val key: CameraCharacteristics.Key<Boolean> = CameraCharacteristics.FLASH_INFO_AVAILABLE
        supportsFlash = (cameraInfo.characteristics as CharacteristicsCompat).get(key) as Boolean?
    } catch (e: BufferUnderflowException) {
        if (DeviceQuirkRegistry.current.get(FlashUnderflowQuirk::class.java) != null) {
            // Some devices throw an exception while attempting to determine if flash is available.
            com.bumptech.glide.f_2.h("FlashAvailability",
                String.format(
                    "Device is known to throw an exception while checking flash availability. "
                    + "Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.VERSION.SDK_INT))
        } else {
            com.bumptech.glide.f_2.m("FlashAvailability",
                String.format(
                    "Exception thrown while checking for flash availability on device not known to "
                    + "throw exceptions during this check. Please file an issue at "
                    + "https://issuetracker.google.com/issues/new?component=618491&template=1257717 "
                    + "with this error message "
                    + "[Manufacturer: %s, Model: %s, API Level: %d].\n"
                    + "Flash is not available.",
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.VERSION.SDK_INT),
                e)
        }
        return false
    }
    if (supportsFlash == null) {
        com.bumptech.glide.f_2.F("FlashAvailability",
            "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.")
        return false
    }
    return supportsFlash
}

fun ClassLookup.findClassMetadata(
    classId: ClassKey,
    jvmMetadataVersion: JvmMetadataVersion
): ClassMetadata? {
    return findClassData(classId, jvmMetadataVersion)?.classProto as ClassMetadata?
}

/** Resolves the JVM class that a classifier erases to. */
fun classifierErasure(classifier: Classifier): KClass<*> {
    // A KClass erases to itself. A type parameter erases to its first class-kind bound, else its
    // first bound, else Any. Bounds that are themselves type parameters recurse through
    // typeErasure, and any other classifier throws.
    if (classifier is KClass<*>) return classifier
    if (classifier !is TypeParameter) {
        throw JvmErasureException("Cannot calculate JVM erasure for type: $classifier")
    }
    val typeParameter = classifier as TypeParameterImpl
    val upperBounds = typeParameter.upperBoundsValue.invoke() as List<*>
    // Prefer the first upper bound that is a class, not an interface or annotation.
    val bound = upperBounds.firstOrNull { upperBound ->
        val descriptor = ((upperBound as TypeRef) as TypeImpl).type.typeConstructor().declarationDescriptor()
        descriptor is ClassDescriptor &&
            descriptor.kind != ClassKind.INTERFACE &&
            descriptor.kind != ClassKind.ANNOTATION_CLASS
    } as TypeRef? ?: upperBounds.firstOrNull() as TypeRef?
    return if (bound != null) typeErasure(bound) else Any::class
}

fun typeErasure(type: TypeRef): KClass<*> {
    val classifier = type.classifier()
        ?: throw JvmErasureException("Cannot calculate JVM erasure for type: $type")
    return classifierErasure(classifier)
}

val MenuItemBase.pageFor: Page
    get() {
        // The cached page map is checked first; the resolver only runs on a miss.
        return Pages.byMenuItem[this] as Page? ?: PageResolver.resolve(this)
    }

/** Reads the enabled-features config and parses it from JSON. */
fun loadEnableConfig(): EnableConfig {
    // The active cache value wins, and listeners are notified only on that path. Otherwise the
    // default cache is used. If both lack the key, the miss is logged and an empty default
    // EnableConfig is returned, as it also is when parsing gives null.
    val holder = MainThreadExecutorHolder.lazy(SingletonProvider(2)).value as RemoteConfigHolder
    val getHandler = holder.remoteConfig().getHandler
    val activeCache = getHandler.activeCache
    var json = ConfigGetHandler.stringFromCache(activeCache, "config_enable_features")
    if (json != null) {
        getHandler.notifyListeners("config_enable_features", activeCache.configs())
    } else {
        json = ConfigGetHandler.stringFromCache(getHandler.defaultCache, "config_enable_features")
        if (json == null) {
            ConfigGetHandler.logMissing("config_enable_features", "String")
            json = ""
        }
    }
    if (json.isEmpty()) return EnableConfig()
    val builder = ConverterBuilder(0)
    builder.add(ConverterFactoryProvider(6))
    val config = ConverterFactory(builder).adapter(EnableConfig::class.java).fromJson(json)
    return config ?: EnableConfig()
}

fun findParentView(
    criteria: EditorInfo,
    outConnection: InputConnection?,
    targetView: TextView
) {
    if (outConnection != null) {
        if (criteria.hintText == null) {
            // Walks up the parent chain without using the result.
            var vp: ViewParent? = targetView.parent
            while (vp is View) {
                vp = vp.parent
            }
        }
    }
}

/**
 * Two nulls are equal. A null receiver with a non-null argument gives false without calling
 * equals.
 */
fun Any?.safeEquals(a: Any?): Boolean {
    return this === a || this != null && this.equals(a)
}

fun String.toPackageKey(): ClassKey {
    return ClassKey(StandardKeys.primaryPackage, Name.identifier(this))
}

fun String.toSiblingKey(): ClassKey {
    return ClassKey(StandardKeys.siblingPackage, Name.identifier(this))
}

fun String.toAlternateKey(): ClassKey {
    return ClassKey(StandardKeys.alternatePackage, Name.identifier(this))
}

/**
 * The result is always in the primary package, whatever this key's package; for example, short
 * name "Int" gives "UInt".
 */
fun ClassKey.prefixedKey(): ClassKey {
    return ClassKey(
        StandardKeys.primaryPackage,
        Name.identifier("U" + shortName().asString())
    )
}

/**
 * Appends the nested key's short name to this name, inside the nested key's package; for example,
 * "A" with short name "B" gives "AB".
 */
fun Name.getNestedKey(): ClassKey {
    val nestedKey = StandardKeys.nestedKey
    return ClassKey(nestedKey.packagePath, Name.identifier(asString() + nestedKey.shortName().asString()))
}

/**
 * isLetter also matches ASCII letters, so "abc" returns true. Only ASCII non-letters all give
 * false.
 */
fun String.hasNonAscii(): Boolean = any { it.code >= 128 || it.isLetter() }

/**
 * When values repeat, the last key in insertion order wins, so the result can be smaller. The cast
 * holds because mutableMapOf creates a LinkedHashMap.
 */
fun <K, V> LinkedHashMap<K, V>.invertMap(): LinkedHashMap<V, K> {
    val newMap = mutableMapOf<V, K>()
    for ((key, value) in this) {
        newMap[value] = key
    }
    return newMap as LinkedHashMap<V, K>
}

/**
 * A null receiver is also wrapped, giving a fresh AtomicRef holding null.
 */
fun <T> T?.wrapValue() = AtomicRef<T?>().also { it.value = this@wrapValue }

suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    // This must be called from the producer's own coroutine. It suspends until the channel closes,
    // and block runs in finally, on close and on cancellation alike.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        block()
    }
}
