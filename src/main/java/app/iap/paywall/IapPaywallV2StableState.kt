package app.iap.paywall

import app.billing.iap.IapPackWithProduct
import app.billing.iap.IapPositionWithPacks
import com.qonversion.android.sdk.dto.products.QProduct

/**
 * Holds three product slots and three pack slots, any of which may be null, plus two selection
 * indices.
 */
data class IapPaywallV2StableState(
    val prod1: QProduct?,
    val prod2: QProduct?,
    val prod3: QProduct?,
    val posWithProd: IapPositionWithPacks?,
    val pack1WithProd: IapPackWithProduct?,
    val pack2WithProd: IapPackWithProduct?,
    val pack3WithProd: IapPackWithProduct?,
    val originalSelectedProdInOrder: Int,
    val selectedProductInOrder: Int
)
