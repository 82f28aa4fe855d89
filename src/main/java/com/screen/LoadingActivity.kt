package com.screen

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading screen started (request code 1001) before an interstitial. isOpen is set by whoever starts it and
 * cleared by whoever closes it with finishActivity(1001), so only one opens at a time.
 */
class LoadingActivity : Activity() {

    companion object {
        @JvmField
        var isOpen = false

        fun close(activity: Activity) {
            if (isOpen) {
                isOpen = false
                activity.finishActivity(1001)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { addView(ProgressBar(this@LoadingActivity)) })
    }
}
