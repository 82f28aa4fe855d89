/*
 * Turns a description template into display text by filling price placeholders from a loaded store
 * product and its pack config. Both mappers are function objects from DescriptionWithTextStyle to
 * String and run the same steps. The subscription mapper reads the base-plan price, and the legacy
 * one reads the in-app offer price. Each converts micros to currency units, divides by one minus
 * saleOff for the original price, and divides by the config divisor for the per-unit anchor price.
 */
package app.pricing

import android.icu.text.NumberFormat
import app.billing.iap.IapPackConfigWithLoadedProducts
import iap.DescriptionWithTextStyle

class NewSubPriceLabelMapper(
    private val numberFormat: NumberFormat,
    private val priceInfo: IapPackConfigWithLoadedProducts
) : (DescriptionWithTextStyle) -> String {

    /**
     * A missing product or price falls back to 0.0, so the placeholder shows a formatted zero. For
     * example, 4_990_000 micros with saleOff 0.5 gives 4.99 / 0.5 = 9.98 for {original_price}.
     */
    override fun invoke(it: DescriptionWithTextStyle): String {
        // Base price in currency units, scaled back up by the sale discount
        val realPrice = (priceInfo.product?.storeDetails
            ?.basePlanSubscriptionOfferDetails?.basePlan?.price?.priceAmountMicros
            ?.div(1_000_000.0) ?: 0.0)
            .div(1 - (priceInfo.packConfig.saleOff ?: 0.0))

        // Each placeholder is replaced at every occurrence. {price} uses the store's preformatted
        // price string, which is empty when no product is loaded.
        return it.text.replace(
            "{original_price}", numberFormat.format(realPrice),
        ).replace(
            "{price}", priceInfo.product?.prettyPrice ?: ""
        ).replace("{anchor_price}",
            buildString {
                // The anchor price is the undiscounted base price split by the divisor, for
                // example 4.99 / 4 = 1.2475 before formatting.
                append(
                    numberFormat.format(
                        (priceInfo.product?.storeDetails
                            ?.basePlanSubscriptionOfferDetails?.basePlan?.price?.priceAmountMicros
                            ?.div(1_000_000.0) ?: 0.0).div(priceInfo.packConfig.divisor)
                    )
                )
                append("/")
                // A missing unit still leaves the trailing slash.
                append(priceInfo.packConfig.unitAnchorPrice ?: "")
            }
        )
    }

}

class LegacyIapPriceLabelMapper(
    private val numberFormat: NumberFormat,
    private val priceInfo: IapPackConfigWithLoadedProducts
) : (DescriptionWithTextStyle) -> String {

    /**
     * Same steps as the subscription mapper, but it reads the one-time in-app offer price.
     */
    override fun invoke(it: DescriptionWithTextStyle): String {
        // In-app price in currency units, scaled back up by the sale discount
        val realPrice = (priceInfo.product?.storeDetails
            ?.inAppOfferDetails?.price?.priceAmountMicros
            ?.div(1_000_000.0) ?: 0.0)
            .div(1 - (priceInfo.packConfig.saleOff ?: 0.0))

        return it.text.replace(
            "{original_price}", numberFormat.format(realPrice),
        ).replace(
            "{price}", priceInfo.product?.prettyPrice ?: ""
        ).replace("{anchor_price}",
            buildString {
                append(
                    numberFormat.format(
                        (priceInfo.product?.storeDetails
                            ?.inAppOfferDetails?.price?.priceAmountMicros
                            ?.div(1_000_000.0) ?: 0.0).div(priceInfo.packConfig.divisor)
                    )
                )
                append("/")
                append(priceInfo.packConfig.unitAnchorPrice ?: "")
            }
        )
    }

}
