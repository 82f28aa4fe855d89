/*
 * Pairs an in-app pack config with its Qonversion product, which may be null.
 */
package app.billing.iap

import com.qonversion.android.sdk.dto.products.QProduct
import iap.IapPackConfig

data class IapPackConfigWithLoadedProducts(
    val packConfig: IapPackConfig,
    val product: QProduct?
)
