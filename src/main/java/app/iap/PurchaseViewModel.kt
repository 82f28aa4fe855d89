/*
 * Drives the purchase screen by holding the selected product and two state flows, one for the
 * loaded packs and selected index and one for purchase progress. Construction runs
 * EntryPointOpened at once, and later UI events arrive through handleAction. Purchase and restore
 * results come back through PurchaseStateUpdater and the restore lambda, which write
 * _purchaseState from outside the class.
 */
package app.iap

import androidx.lifecycle.ViewModel
import app.billing.iap.IapPackConfigWithLoadedProducts
import app.billing.iap.IapPositionConfigWithLoadedProducts
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.products.QProduct
import app.core2.EntitlementCallback
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PurchaseViewModel(val repository: SubscriptionManager, val entryPoint: IdentifyController) : ViewModel() {
    /**
     * The success callback reads this again when it runs, so changing it during a purchase changes
     * which product PurchaseSuccess reports.
     */
    var selectedProduct: QProduct? = null

    /** The selected product by id, as the page paywalls (2.0, 3.0) choose it. */
    var selectedProductId: String?
        get() = selectedProduct?.qonversionID
        set(value) {
            // An id that matches no loaded product, or a null id, clears the selection, so
            // PurchaseClicked then does nothing.
            selectedProduct = findProduct(value)
        }

    /** The loaded product with this id, or null. */
    fun findProduct(id: String?): QProduct? = repository.products.find { it.qonversionID == id }

    val _productsState: MutableStateFlow<AdPresenter> =
        MutableStateFlow(AdPresenter(null, null, null, null, null, 0, 0))
    val productsState: StateFlow<AdPresenter> = _productsState.asStateFlow()

    val _purchaseState: MutableStateFlow<PurchaseResult> = MutableStateFlow(PurchaseIdle)
    val purchaseState: StateFlow<PurchaseResult> = _purchaseState.asStateFlow()

    /**
     * This runs during construction, so repository.configs must already hold the packs for the
     * selection to find them.
     */
    init {
        this.handleAction(EntryPointOpened)
    }

    fun selectProduct(key: String) {
        // A key with no entry leaves both packs null, so the presenter carries no products and
        // index 0.
        val iapPositionWithPacks = repository.configs.toMap()[key]
        val firstPack = iapPositionWithPacks?.packsWithProduct?.getOrNull(0)
        // Traced cases: if only the first pack is promoted, the first is chosen at index 0. If the
        // second is promoted, alone or with the first, the second is chosen at index 1. If neither
        // is promoted and nothing was selected earlier, the first is chosen at index 0.
        var selectedIndex = 1
        val secondPack = iapPositionWithPacks?.packsWithProduct?.getOrNull(1)

        if (firstPack?.packConfig?.isPromoted == true) {
            this.selectedProduct = firstPack.product
        }

        if (secondPack?.packConfig?.isPromoted == true) {
            this.selectedProduct = secondPack.product
        } else {
            selectedIndex = 0
        }

        // Fall back to the first pack when no pack is promoted.
        if (this.selectedProduct == null) {
            this.selectedProduct = firstPack?.product
            selectedIndex = 0
        }

        this._productsState.update {
            AdPresenter(
                firstPack?.product,
                secondPack?.product,
                iapPositionWithPacks,
                firstPack,
                secondPack,
                selectedIndex,
                selectedIndex
            )
        }
    }

    fun handleAction(action: PurchaseAction) {
        if (action is ResetPurchase) {
            this._purchaseState.update { PurchaseIdle }
        } else if (action is EntryPointOpened) {
            // Any other query value matches no branch and leaves both the selection and the
            // products state unchanged.
            when (entryPoint.query) {
                "ftus" -> this.selectProduct("ftus")
                "camera" -> this.selectProduct("camera")
                "home" -> this.selectProduct("home")
                "as" -> this.selectProduct("as")
                "other" -> this.selectProduct("other")
            }
        } else if (action is PurchaseClicked) {
            // Clicks are ignored until a product is selected. Success maps to PurchaseSuccess,
            // failure to PurchaseFailed.
            if (this.selectedProduct != null) {
                // Loading is set before the call so the state shows progress until a callback
                // replaces it.
                this._purchaseState.update { PurchaseLoading }
                // Kind 1 reports PurchaseSuccess and kind 2 reports PurchaseFailed.
                repository.purchase2(
                    action.activity,
                    this.selectedProduct!!,
                    PurchaseStateUpdater(this, 1),
                    PurchaseStateUpdater(this, 2)
                )
            }
        } else if (action is RestorePurchases) {
            this._purchaseState.update { PurchaseLoading }
            // A null product id becomes an empty string in RestoreWithPremium, and kind 0 reports
            // PurchaseRestoreFailed.
            val onRestored = { productId: String? -> this._purchaseState.update { RestoreWithPremium(productId.orEmpty()) } }
            val onReset = PurchaseStateUpdater(this, 0)
            Qonversion.shared.restore(EntitlementCallback(onReset, repository, onRestored))
        } else if (action is SelectPack) {
            // Index 0 picks the first pack and any other index picks the second. A missing pack
            // sets the selection to null while the index still changes.
            if (action.index == 0) {
                this.selectedProduct = this._productsState.value.firstPack?.product
                this._productsState.update { AdPresenter.withSelectedIndex(it, 0) }
            } else {
                this.selectedProduct = this._productsState.value.secondPack?.product
                this._productsState.update { AdPresenter.withSelectedIndex(it, 1) }
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
