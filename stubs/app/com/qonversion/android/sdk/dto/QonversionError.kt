// Stand-in for Qonversion's error type (see Qonversion.kt).
package com.qonversion.android.sdk.dto

class QonversionError(val code: QonversionErrorCode, val additionalMessage: String = "") {
    val description: String get() = code.specification

    override fun toString(): String = "QonversionError(code=$code, description=$description, additionalMessage=$additionalMessage)"
}

/**
 * Holds one code; the SDK's enum has many.
 */
enum class QonversionErrorCode(val specification: String) {
    BillingUnavailable("Billing service is not available on this device")
}
