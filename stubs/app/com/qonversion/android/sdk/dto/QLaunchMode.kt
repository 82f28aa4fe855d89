// Stand-in for Qonversion's QLaunchMode (see Qonversion.kt).
package com.qonversion.android.sdk.dto

enum class QLaunchMode { Analytics, SubscriptionManagement }
