// Stand-in for Qonversion's QProduct and the store details under it (see Qonversion.kt): the id, the formatted price, the
// trial period and the Google Play prices (base plan for subscriptions, one-time offer for in-app products) the app reads.
package com.qonversion.android.sdk.dto.products

data class QProduct(
    val qonversionID: String,
    val prettyPrice: String? = null,
    val storeDetails: QProductStoreDetails? = null,
    val trialPeriod: QSubscriptionPeriod? = null,
)

data class QProductStoreDetails(
    val basePlanSubscriptionOfferDetails: QProductOfferDetails?,
    val inAppOfferDetails: QProductInAppDetails?,
)

data class QProductOfferDetails(val basePlan: QProductPricingPhase?)

data class QProductPricingPhase(val price: QProductPrice)

data class QProductInAppDetails(val price: QProductPrice)

data class QProductPrice(val priceAmountMicros: Long, val priceCurrencyCode: String, val formattedPrice: String)

/** A trial's length; the stand-in's products have none. */
data class QSubscriptionPeriod(val unitCount: Int, val unit: String)
