// Stand-in for Qonversion's QonversionConfig (see Qonversion.kt): holds what the app passes at start.
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig internal constructor(val context: Context, val projectKey: String, val launchMode: QLaunchMode) {

    class Builder(private val context: Context, private val projectKey: String, private val launchMode: QLaunchMode) {
        fun build(): QonversionConfig = QonversionConfig(context.applicationContext ?: context, projectKey, launchMode)
    }
}
