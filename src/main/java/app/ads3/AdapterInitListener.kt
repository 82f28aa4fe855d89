/*
 * Logs every adapter reported by Mobile Ads initialization, with its description and latency, then
 * runs the StartupTask it was built with, so that task starts only after onInitializationComplete
 * fires.
 */
package app.ads3

import android.util.Log
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import startup.StartupTask

class AdapterInitListener(val initCallback: StartupTask) :
    OnInitializationCompleteListener {
    override fun onInitializationComplete(it: InitializationStatus) {
        val statusMap: Map<String, AdapterStatus> = it.adapterStatusMap
        for (adapterClass in statusMap.keys) {
            val status: AdapterStatus = statusMap[adapterClass]!!
            Log.d(
                "TAG::",
                String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.description, status.latency
                )
            )
        }
        // Runs once per completion call, after the loop, so an empty adapter map still starts the
        // task.
        initCallback.run()
    }
}
