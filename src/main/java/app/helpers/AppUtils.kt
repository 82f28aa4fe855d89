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

/**
 * The app's shared screen helpers: navigation, analytics, ads and sizes. Called as
 * `AppUtils.x(fragment, ...)` from Kotlin and Java alike.
 */
object AppUtils {
    /**
     * Pops the current destination inclusively. It does nothing without an activity or on an empty
     * back stack, and any navigation exception is printed and swallowed.
     */
    @JvmStatic
    fun popBackStackToStart(fragment: Fragment) { with(fragment) {
        if (activity != null) {
            try {
                val navController = NavHostFragment.findNavController(this)
                if (navController.currentBackStack.value.isNotEmpty()) {
                    // A null destination throws here and is caught by the generic handler below.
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

    @JvmStatic
    fun navigateToDiagnoseCamera(fragment: Fragment) { with(fragment) {
        if (activity != null) {
            try {
                // With inclusive false, the diagnose camera destination stays on the stack as the new
                // top.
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

    @JvmStatic
    fun showNativeAd(fragment: Fragment, view: NativeAdView, placementKey: String) { with(fragment) {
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
    } }

    /**
     * onAdClosed runs at once, with no ad, when force is true or the fragment has no activity.
     * Otherwise it is handed to the interstitial controller through RunnableAdCallback.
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

    @JvmStatic
    fun logScreenView(fragment: Fragment, screenName: String) { with(fragment) {
        activity?.let { activity ->
            // screen_name and screen_class are both set to screenName.
            FirebaseAnalytics.getInstance(activity).logEvent(
                "screen_view",
                bundleOf("screen_name" to screenName, "screen_class" to screenName)
            )
        }
    } }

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
     * Scales by display density; for example, 16 dp at density 2.0 gives 32 px.
     */
    @JvmStatic
    fun dpToPx(view: View, value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.resources.displayMetrics)
    }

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
        if (json.isEmpty()) return EnableConfig()
        val config = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(EnableConfig::class.java).fromJson(json)
        return config ?: EnableConfig()
    }
}
