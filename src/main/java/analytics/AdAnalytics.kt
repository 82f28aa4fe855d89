package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events, sent to Firebase Analytics with each parameter as a string.
 */
object AdAnalytics {
    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context, eventName: String, params: Map<String, Any?>? = null) {
        val bundle = Bundle()
        params?.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    @JvmStatic
    fun logAdImpression(context: Context, eventName: String) = logEvent(context, eventName)
}
