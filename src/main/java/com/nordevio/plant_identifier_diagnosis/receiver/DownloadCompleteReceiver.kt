package com.nordevio.plant_identifier_diagnosis.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.AdAnalytics
import app.di.AppComponent

class DownloadCompleteReceiver : BroadcastReceiver() {

    /**
     * Created on first use, so a broadcast without a valid download id never builds the component.
     */
    val lazyComponent: Lazy<AppComponent> = lazy { AppComponent() }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                // -1 is the fallback when the extra is absent; that case takes the failure branch
                // below.
                val taskId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (taskId != -1L) {
                    val cpma = lazyComponent.value
                    val cc = System.currentTimeMillis()
                    val netType = cpma.networkTypeProvider.value
                    val startTime =
                        cpma.tokenStore.value.preferences.sharedPreferences.getLong(
                            "MODEL_START_DOWNLOAD_TIME",
                            ZERO.toLong()
                        )
                    // Elapsed milliseconds. For example, 25,400 ms gives 25 s and the bucket
                    // "30s". A missing start time reads as 0, so the whole clock reading lands in
                    // "o180s". Under one second gives 0, which lands in "10s".
                    val elapsedMs = cc - startTime
                    // Bucket the elapsed download time in seconds for the analytics event
                    val showString = when ((elapsedMs / 1000)) {
                        in 0..10 -> {
                            "10s"
                        }

                        in 11..20 -> {
                            "20s"
                        }

                        in 21..30 -> {
                            "30s"
                        }

                        in 31..40 -> {
                            "40s"
                        }

                        in 41..50 -> {
                            "50s"
                        }

                        in 51..60 -> {
                            "60s"
                        }

                        in 61..90 -> {
                            "90s"
                        }

                        in 91..180 -> {
                            "180s"
                        }

                        else -> "o180s"
                    }
                    AdAnalytics.logEvent(
                        context = context,
                        eventName = "download_iseek",
                        params = mapOf("status" to "success", "time" to showString)
                    )
                    // Loads the downloaded model (and its taxonomy) only after a successful download, once the event is logged.
                    cpma.stateHolder.value.state.loadAsync()
                } else {
                    AdAnalytics.logEvent(
                        context = context,
                        eventName = "download_iseek",
                        params = mapOf("status" to "fail")
                    )
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
