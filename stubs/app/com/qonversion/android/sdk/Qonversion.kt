// Stand-in for the Qonversion billing SDK (com.qonversion.android.sdk), used because neither Qonversion's servers nor
// Play Billing can be reached here. It always answers unpaid: no entitlement is active, a purchase fails with
// BillingUnavailable and a restore finds nothing. Its products are the small priced catalogue below, whose ids are the
// product_id values of the paywall configs in res/xml/remote_config_defaults.xml. Only the members this app calls.
// Test seam: StandInQonversion.paid (false by default, set by no production code) lets a test act as a paying user.
package com.qonversion.android.sdk

import android.app.Activity
import com.qonversion.android.sdk.dto.QPurchaseOptions
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.entitlements.QEntitlementRenewState
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.products.QProductInAppDetails
import com.qonversion.android.sdk.dto.products.QProductOfferDetails
import com.qonversion.android.sdk.dto.products.QProductPrice
import com.qonversion.android.sdk.dto.products.QProductPricingPhase
import com.qonversion.android.sdk.dto.products.QProductStoreDetails
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback

interface Qonversion {

    fun products(callback: QonversionProductsCallback)

    fun checkEntitlements(callback: QonversionEntitlementsCallback)

    fun purchase(context: Activity, product: QProduct, options: QPurchaseOptions, callback: QonversionEntitlementsCallback)

    fun restore(callback: QonversionEntitlementsCallback)

    companion object {
        @Volatile
        private var instance: Qonversion? = null

        @JvmStatic
        val shared: Qonversion
            get() = instance ?: throw UninitializedPropertyAccessException(
                "Qonversion has not been initialized. Call Qonversion.initialize before using Qonversion.shared."
            )

        /** Later calls keep the first instance, as the SDK does. */
        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion = synchronized(this) {
            instance ?: StandInQonversion(config).also { instance = it }
        }
    }
}

class StandInQonversion internal constructor(val config: QonversionConfig) : Qonversion {

    /** The store's answer: false (unpaid) unless a test sets it. */
    @Volatile
    var paid: Boolean = false

    /** Two subscriptions priced by their base plan and one in-app product, in US dollars. */
    private val catalogue: Map<String, QProduct> = listOf(
        subscription("weekly", 4_990_000L, "$4.99"),
        subscription("yearly", 29_990_000L, "$29.99"),
        inApp("lifetime", 59_990_000L, "$59.99"),
    ).associateBy { it.qonversionID }

    private fun subscription(id: String, micros: Long, formatted: String) = QProduct(
        id, formatted, QProductStoreDetails(QProductOfferDetails(QProductPricingPhase(QProductPrice(micros, "USD", formatted))), null)
    )

    private fun inApp(id: String, micros: Long, formatted: String) = QProduct(
        id, formatted, QProductStoreDetails(null, QProductInAppDetails(QProductPrice(micros, "USD", formatted)))
    )

    override fun products(callback: QonversionProductsCallback) = callback.onSuccess(catalogue)

    override fun checkEntitlements(callback: QonversionEntitlementsCallback) = callback.onSuccess(owned(null))

    override fun purchase(context: Activity, product: QProduct, options: QPurchaseOptions, callback: QonversionEntitlementsCallback) {
        if (paid) callback.onSuccess(owned(product.qonversionID))
        else callback.onError(QonversionError(QonversionErrorCode.BillingUnavailable, "no billing service on this device"))
    }

    override fun restore(callback: QonversionEntitlementsCallback) = callback.onSuccess(owned(null))

    /** One lifetime entitlement when paid, granted by productId (or the last catalogue product); none otherwise. */
    private fun owned(productId: String?): Map<String, QEntitlement> =
        if (!paid) emptyMap()
        else mapOf("premium" to QEntitlement("premium", productId ?: catalogue.keys.last(), true, QEntitlementRenewState.NonRenewable, null))
}
