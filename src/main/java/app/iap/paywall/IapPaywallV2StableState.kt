package app.iap.paywall

import app.billing.iap.IapPackConfigWithLoadedProducts
import app.billing.iap.IapPositionConfigWithLoadedProducts
import com.qonversion.android.sdk.dto.products.QProduct

/**
 * Holds three product slots and three pack slots, any of which may be null, plus two selection
 * indices. All start empty, with the first pack selected.
 */
data class IapPaywallV2StableState(
    val prod1: QProduct? = null,
    val prod2: QProduct? = null,
    val prod3: QProduct? = null,
    val positionWithProduct: IapPositionConfigWithLoadedProducts? = null,
    val pack1WithProduct: IapPackConfigWithLoadedProducts? = null,
    val pack2WithProduct: IapPackConfigWithLoadedProducts? = null,
    val pack3WithProduct: IapPackConfigWithLoadedProducts? = null,
    val originalSelectedProductInOrder: Int = 0,
    val selectedProductInOrder: Int = 0
)
