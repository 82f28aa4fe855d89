/*
 * Collects fragment helpers for navigation, ads, analytics and web links, plus top-level functions
 * for RSA signature checks, sRGB colour blending and small utilities. The fragment helpers act
 * only while the fragment has an activity, and they print navigation exceptions instead of
 * throwing them, so a failed pop or navigate leaves the screen as it was. The ad helpers share one
 * lazily created AdManager.instance, which is built from the activity of whichever call needs it
 * first. parsePublicKey produces the key that verifySignature takes, and srgbToLinear and
 * linearToSrgb are the two halves that interpolateColor uses.
 */
package app.helpers

import adcallbacks.RunnableAdCallback
import analytics.AdAnalytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.ads2.AdManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norridor.data.model.EnableConfig
import com.nordevio.plant.identifier.diagnosis.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.veltelix.ads.NativeAdView
import android.util.Base64
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.util2.GeneralUtils
import concurrent.atomics.AtomicRef
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlin.coroutines.resume
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's shared screen helpers: navigation, analytics, ads and sizes. Called as
 * `AppUtils.x(fragment, ...)` from Kotlin and Java alike.
 */
object AppUtils {
    /**
     * Pops the back stack up to and including the current destination, which removes the screen on
     * top. It does nothing when the fragment is detached or the back stack is empty. A null
     * current destination throws from `!!`, and the generic catch handles it.
     */
    @JvmStatic
    fun popBackStackToStart(fragment: Fragment) { with(fragment) {
        if (activity != null) {
            try {
                val navController = NavHostFragment.findNavController(this)
                if (navController.currentBackStack.value.isNotEmpty()) {
                    val currentDestination = navController.currentDestination!!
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
    } }

    /**
     * Pops back to the diagnose-camera destination and leaves it on top because inclusive is
     * false. If that destination is not on the back stack, popBackStack returns false and nothing
     * changes.
     */
    @JvmStatic
    fun navigateToDiagnoseCamera(fragment: Fragment) { with(fragment) {
        if (activity != null) {
            try {
                NavHostFragment.findNavController(this).popBackStack(R.id.identify_diagnose_camera, false)
            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
            } catch (iae: IllegalArgumentException) {
                iae.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } }

    /**
     * Gets the controller from the host activity's nav_host_fragment view, not from this fragment,
     * and then navigates to id; a null bundle passes no arguments. An unknown id raises
     * IllegalArgumentException, which is printed and ignored.
     */
    @JvmStatic
    fun navigateWithBundle(fragment: Fragment, id: Int, bundle: Bundle?) { with(fragment) {
        if (activity != null) {
            try {

                val hostActivity = requireActivity()
                val navController = Navigation.findNavController(hostActivity, R.id.nav_host_fragment)

                val params = NavOptions.Builder()
                // The other options keep the builder defaults, and popUpToInclusive is always
                // false.
                params.setPopUpTo(-1, false, false)

                navController.navigate(id, bundle, params.build())

            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
            } catch (iae: IllegalArgumentException) {
                iae.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } }

    /**
     * Reuses AdManager.instance, or creates it from this activity. A placement that already has a
     * loaded native ad is shown at once; otherwise the ad is loaded and then shown into view.
     * Nothing happens when the fragment is detached.
     */
    @JvmStatic
    fun showNativeAd(fragment: Fragment, view: NativeAdView, placementKey: String) { with(fragment) {
        activity?.let {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(it, 5)
            }
            val adManager = AdManager.instance!!

            if (adManager.hasNativeAd(placementKey)) {
                adManager.showNativeAd(it, placementKey, view)
            } else {
                adManager.loadAndShowNative(it, view, placementKey)
            }
        }
    } }

    /**
     * Runs onAdClosed straight away when force is true or the fragment has no activity. Otherwise
     * it wraps the callback in a RunnableAdCallback and passes it to the interstitial controller,
     * on the path that AdManager.isFeatureEnabled selects. When the callback runs is then up to
     * that controller.
     */
    @JvmStatic
    fun showInterstitialOrRun(fragment: Fragment, featureKey: String, force: Boolean, onAdClosed: Runnable) { with(fragment) {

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
    } }

    /**
     * Logs Firebase's screen_view event with the same string for screen name and screen class. It
     * is skipped silently when the fragment is detached.
     */
    @JvmStatic
    fun logScreenView(fragment: Fragment, screenName: String) { with(fragment) {
        activity?.let { activity ->
            FirebaseAnalytics.getInstance(activity).logEvent(
                "screen_view",
                bundleOf("screen_name" to screenName, "screen_class" to screenName)
            )
        }
    } }

    /**
     * Forwards to AdAnalytics only while the fragment is attached; a null params map is passed on
     * as it is.
     */
    @JvmStatic
    fun logEvent(fragment: Fragment, eventName: String, params: Map<String, Any?>?) { with(fragment) {
        activity?.let {
            AdAnalytics.logEvent(it, eventName, params)
        }
    } }

    /** The terms and privacy pages that More opens, for the paywalls' links. */
    @JvmStatic
    fun openTerms(fragment: Fragment) = openPage(fragment, "https://vendor.example/term-and-condition.php")

    @JvmStatic
    fun openPrivacyPolicy(fragment: Fragment) = openPage(fragment, "https://vendor.example/privacy-policy.php")

    /**
     * Opens url in an app that handles ACTION_VIEW, and does nothing if no app resolves the
     * intent. requireContext throws IllegalStateException when the fragment is detached, and
     * nothing here catches it.
     */
    private fun openPage(fragment: Fragment, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
            fragment.startActivity(intent)
        }
    }

    @JvmStatic
    fun makeVisible(view: View) { with(view) {
        visibility = View.VISIBLE
    } }

    /**
     * Converts dp to pixels with the view's display density; for example, 16f on a screen with
     * density 2.0 gives 32f.
     */
    @JvmStatic
    fun dpToPx(view: View, value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.resources.displayMetrics)
    }

    /**
     * Does the same conversion with the fragment's resources, so the fragment must be attached.
     */
    @JvmStatic
    fun dpToPx(fragment: Fragment, value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, fragment.resources.displayMetrics)
    }

    /** Reads the enabled-features config and parses it from JSON. */
    @JvmStatic
    fun loadEnableConfig(): EnableConfig {
        // The fetched value wins, else the shipped default; an empty or unparsable value gives an
        // empty default EnableConfig.
        val json = FirebaseRemoteConfig.getInstance().getString("config_enable_features")
        // An empty string returns the default before any Moshi instance is built.
        if (json.isEmpty()) return EnableConfig()
        val config = try {
            // Builds a new Moshi with the reflective Kotlin adapter on every call. Malformed JSON
            // throws and becomes null, and a JSON null literal also parses to null, so both cases
            // fall back to the default.
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(EnableConfig::class.java).fromJson(json)
        } catch (e: Exception) {
            null
        }
        return config ?: EnableConfig()
    }
}

/**
 * Removes the PEM header, the footer and the newlines, Base64-decodes the rest and builds an RSA
 * key from the X.509-encoded bytes. Bad Base64 or key bytes that are not RSA throw an exception to
 * the caller.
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
    // Checks the UTF-8 bytes of data against a SHA256withRSA signature, which must be URL-safe
    // Base64 using '-' and '_'. Any failure, including undecodable Base64 or an unsuitable key,
    // returns false instead of throwing.
    try {
        val sig = Signature.getInstance("SHA256withRSA")
        sig.initVerify(publicKey)
        sig.update(data.toByteArray(Charsets.UTF_8))
        val decodedSignature = Base64.decode(signature, Base64.URL_SAFE)
        return sig.verify(decodedSignature)
    } catch (e: Exception) {
        return false
    }
}

/** Converts a color channel value from sRGB space to linear space. */
fun srgbToLinear(value: Float): Float {
    // Uses the sRGB decoding curve: values at or below 0.04045 take the linear segment, and values
    // above it take the 2.4 power curve. For example, 0.5 gives about 0.214.
    return if (value <= 0.04045f) {
        value / 12.92f
    } else {
        ((value + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
    }
}

/** Converts a color channel value from linear space to sRGB space. */
fun linearToSrgb(value: Float): Float {
    // Reverses srgbToLinear: values below 0.0031308 use slope 12.92, and values above it use
    // 1.055·v^(1/2.4) − 0.055. For example, 0.214 maps back to about 0.5.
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
    // Equal colours, or a progress at or beyond either end, return an input unchanged, so only
    // progress values strictly between 0 and 1 reach the channel math.
    if (startColor == endColor) return startColor
    if (progress <= 0f) return startColor
    if (progress >= 1f) return endColor

    // Unpacks the ARGB channels. ushr keeps alpha positive when the top bit is set; for example,
    // 0x80FF0000 gives alpha 128/255 ≈ 0.502 and red 1.0.
    val startAlpha = (startColor ushr 24) / 255f
    val startR = srgbToLinear(((startColor shr 16) and 0xFF) / 255f)
    val startG = srgbToLinear(((startColor shr 8) and 0xFF) / 255f)
    val startB = srgbToLinear((startColor and 0xFF) / 255f)

    val endAlpha = (endColor ushr 24) / 255f
    val endR = srgbToLinear(((endColor shr 16) and 0xFF) / 255f)
    val endG = srgbToLinear(((endColor shr 8) and 0xFF) / 255f)
    val endB = srgbToLinear((endColor and 0xFF) / 255f)

    // Combines each channel with progress through GeneralUtils.scaleRelative. Alpha stays as it
    // is, while red, green and blue are combined in linear space and converted back afterwards.
    val alpha = GeneralUtils.scaleRelative(endAlpha, startAlpha, progress, startAlpha)
    val r = GeneralUtils.scaleRelative(endR, startR, progress, startR)
    val g = GeneralUtils.scaleRelative(endG, startG, progress, startG)
    val b = GeneralUtils.scaleRelative(endB, startB, progress, startB)

    val srgbR = linearToSrgb(r)
    val srgbG = linearToSrgb(g)
    val srgbB = linearToSrgb(b)

    // Scales each channel back to 0..255 and shifts it into its ARGB position; an alpha of 255
    // shifted by 24 sets the sign bit, as packed colour ints do.
    val a = (alpha * 255f).roundToInt() shl 24
    val red = (srgbR * 255f).roundToInt() shl 16
    val green = (srgbG * 255f).roundToInt() shl 8
    val blue = (srgbB * 255f).roundToInt()

    return a or red or green or blue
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
 * Returns true when both sides are the same reference, including both null, or when the non-null
 * receiver's equals accepts a. A null receiver with a non-null argument gives false.
 */
fun Any?.safeEquals(a: Any?): Boolean {
    return this === a || this != null && this.equals(a)
}

/**
 * Returns true if any character has a code of 128 or more or is a letter; for example, "abc" and
 * "é" both return true, and "123" returns false.
 */
fun String.hasNonAscii(): Boolean = any { it.code >= 128 || it.isLetter() }

/**
 * Swaps keys and values and keeps insertion order. When several keys share a value, the last key
 * wins, but the entry stays where that value first appeared; for example, {a=1, b=1, c=2} gives
 * {1=b, 2=c}. The cast holds because mutableMapOf returns a LinkedHashMap.
 */
fun <K, V> LinkedHashMap<K, V>.invertMap(): LinkedHashMap<V, K> {
    val newMap = mutableMapOf<V, K>()
    for ((key, value) in this) {
        newMap[value] = key
    }
    return newMap as LinkedHashMap<V, K>
}

/**
 * Wraps the receiver, including null, in a new AtomicRef.
 */
fun <T> T?.wrapValue() = AtomicRef().also { it.a = this@wrapValue }

/**
 * Must be called from the producer's own coroutine. It suspends until the channel closes, and
 * block runs in finally, so block also runs if the wait is cancelled. Registering through
 * invokeOnClose fails if the channel already has a close handler.
 */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        block()
    }
}
