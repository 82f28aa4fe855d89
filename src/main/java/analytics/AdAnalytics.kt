package analytics

import android.content.Context
import android.util.Log

/**
 * Ad and consent analytics events (label plus optional parameters). The analytics SDK is not part of this build, so
 * an event is written to the log only.
 */
object AdAnalytics {
    fun logEvent(context: Context, label: String, params: Map<String, Any?>? = null) {
        Log.d("AdAnalytics", "$label ${params.orEmpty()}")
    }

    fun logAdImpression(context: Context, eventName: String) = logEvent(context, eventName)
}
