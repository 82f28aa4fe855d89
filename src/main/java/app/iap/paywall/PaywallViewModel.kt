/*
 * Holds the paywall's screen state and its one-off purchase events for the fragment. On creation
 * it reads the identify controller's query and, for a known placement, loads up to three packs
 * from the subscription manager's configs into uiState and picks the starting product. Later
 * actions move the selection, start a purchase through the subscription manager or a restore
 * through Qonversion, and report progress through eventState. selectedProduct is the value they
 * share: loadPlacement and SelectProduct write it, and Purchase reads it.
 */
package app.iap.paywall

import androidx.lifecycle.ViewModel
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.products.QProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.billing.iap.IapPackConfigWithLoadedProducts
import app.billing.iap.IapPositionConfigWithLoadedProducts
import app.core2.EntitlementCallback
import app.core2.IdentifyController
import app.core2.SubscriptionManager

class PaywallViewModel(private val repository: SubscriptionManager, private val arguments: IdentifyController) : ViewModel() {
    /**
     * uiState is private and exposed read-only as uiStateFlow, while eventState itself is public
     * and mutable.
     */
    private val uiState = MutableStateFlow(IapPaywallV2StableState())

    val uiStateFlow = uiState.asStateFlow()

    val eventState = MutableStateFlow<PaywallState>(PaywallState.None)

    /**
     * The product Purchase will buy; while it is null, Purchase does nothing.
     */
    var selectedProduct: QProduct? = null

    val eventFlow = eventState.asStateFlow()

    /**
     * The query is read only here, so it must be set before the view model is created, or uiState
     * keeps its defaults.
     */
    init {
        handleAction(PaywallAction.ChooseState)
    }

    private fun loadPlacement(pl: String){
        // An unknown placement key makes repoObject null, and then every pack below is null as
        // well.
        val repoObject: IapPositionConfigWithLoadedProducts? = repository.configs.toMap()[pl]
        // getOrNull stops lists shorter than three from throwing; missing slots stay null.
        val pack1WithProduct: IapPackConfigWithLoadedProducts? = repoObject?.packsWithProduct?.getOrNull(0)
        val pack2WithProduct: IapPackConfigWithLoadedProducts? = repoObject?.packsWithProduct?.getOrNull(1)
        val pack3WithProduct: IapPackConfigWithLoadedProducts? = repoObject?.packsWithProduct?.getOrNull(2)

        // The promoted checks run in order, so the last promoted pack wins: with packs 1 and 3
        // promoted, index 2 and pack 3's product are chosen.
        var selectedProductInt = 0
        if(pack1WithProduct?.packConfig?.isPromoted == true){
            selectedProductInt = 0
            selectedProduct = pack1WithProduct.product
        }
        if(pack2WithProduct?.packConfig?.isPromoted == true){
            selectedProductInt = 1
            selectedProduct = pack2WithProduct.product
        }
        if(pack3WithProduct?.packConfig?.isPromoted == true){
            selectedProductInt = 2
            selectedProduct = pack3WithProduct.product
        }
        // Nothing promoted: fall back to the second pack
        if(selectedProduct == null){
            // This also runs when a promoted pack has no product, and selectedProduct can still
            // end up null if the second pack has none either.
            selectedProductInt = 1
            selectedProduct = pack2WithProduct?.product
        }
        // originalSelectedProductInOrder and selectedProductInOrder both receive the chosen index.
        uiState.update {
            it.copy(
                prod1 = pack1WithProduct?.product,
                prod2 = pack2WithProduct?.product,
                prod3 = pack3WithProduct?.product,
                positionWithProduct = repoObject,
                pack1WithProduct = pack1WithProduct,
                pack2WithProduct = pack2WithProduct,
                pack3WithProduct = pack3WithProduct,
                originalSelectedProductInOrder = selectedProductInt,
                selectedProductInOrder = selectedProductInt
            )
        }
    }

    fun handleAction(action: PaywallAction) {
        when (action) {
            PaywallAction.None -> eventState.update { PaywallState.None }

            PaywallAction.ChooseState -> {

                // Only these five placement names load anything; any other query leaves uiState
                // unchanged.
                when (arguments.query) {
                    "ftus" -> loadPlacement("ftus")
                    "as" -> loadPlacement("as")
                    "camera" -> loadPlacement("camera")
                    "home" -> loadPlacement("home")
                    "other" -> loadPlacement("other")
                }
            }

            is PaywallAction.Purchase -> {
                // With no selected product the click is ignored and no Started event is emitted.
                selectedProduct?.let {
                    eventState.update { PaywallState.Started }
                    // On success the event becomes PurchaseSuccess with the selected product, on
                    // failure PurchaseFailed.
                    repository.purchase2(action.activity, it, PaywallStateUpdater(this, 1),
                        PaywallStateUpdater(this, 2)
                    )
                }
            }

            is PaywallAction.Restore -> {
                // Started is emitted first. The restore result goes through EntitlementCallback,
                // which holds the repository: RestoreWithPremium with the restored product id, or
                // RestoreFailed.
                eventState.update { PaywallState.Started }
                Qonversion.shared.restore(
                    EntitlementCallback(PaywallStateUpdater(this, 0), repository) { productId ->
                        eventState.update { RestoreWithPremium(productId.orEmpty()) }
                    },
                )
            }

            is PaywallAction.SelectProduct -> {
                // Indices outside 0..2 are ignored. A slot without a product sets selectedProduct
                // to null while selectedProductInOrder still moves, so a later Purchase does
                // nothing.
                when (action.index) {
                    0 -> {
                        val product = uiState.value.pack1WithProduct?.product
                        selectedProduct = product ?: null
                        uiState.update {
                            it.copy(
                                selectedProductInOrder = 0
                            )
                        }
                    }
                    1 -> {
                        val product = uiState.value.pack2WithProduct?.product
                        selectedProduct = product ?: null
                        uiState.update {
                            it.copy(
                                selectedProductInOrder = 1
                            )
                        }
                    }
                    2 -> {
                        val product = uiState.value.pack3WithProduct?.product
                        selectedProduct = product ?: null
                        uiState.update {
                            it.copy(
                                selectedProductInOrder = 2
                            )
                        }
                    }
                }
            }
        }
    }
}
