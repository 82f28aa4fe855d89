package app.iap

import app.billing.iap.IapPackConfigWithLoadedProducts
import app.billing.iap.IapPositionConfigWithLoadedProducts
import com.qonversion.android.sdk.dto.products.QProduct

/**
 * The v1 paywall's two packs with their products, the position they come from, the selected pack
 * (0 or 1) and the promoted one.
 */
data class AdPresenter(
    val firstProduct: QProduct?,
    val secondProduct: QProduct?,
    val positionWithPacks: IapPositionConfigWithLoadedProducts?,
    val firstPack: IapPackConfigWithLoadedProducts?,
    val secondPack: IapPackConfigWithLoadedProducts?,
    val selectedIndex: Int,
    val promoIndex: Int,
) {
    companion object {
        fun withSelectedIndex(state: AdPresenter, index: Int) = state.copy(selectedIndex = index)
    }
}
