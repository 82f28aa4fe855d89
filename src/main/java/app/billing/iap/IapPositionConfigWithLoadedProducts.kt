/*
 * Groups a position config with its packs, each paired with a loaded product.
 */
package app.billing.iap

import iap.IapPositionConfig

data class IapPositionConfigWithLoadedProducts(
    val position: IapPositionConfig,
    val packsWithProduct: List<IapPackConfigWithLoadedProducts>
)
