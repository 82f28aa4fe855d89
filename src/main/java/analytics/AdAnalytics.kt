package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends an analytics event; each parameter value goes into the bundle as its string form.
 */
object AdAnalytics {

    @JvmStatic
    fun logEvent(context: Context, label: String, params: Map<String, Any?>? = null) {
        val bundle = Bundle()
        params?.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(context).logEvent(label, bundle)
    }
}
