/*
 * Routes paywall button clicks by a fixed index: three product tiles and the continue button. Each
 * click logs an analytics event built from the fragment's subscription manager identifier, the
 * identify controller's query and a qonversionID read from the state captured when the listener
 * was built. It then sends an action to the fragment's paywallViewModel. Tile clicks send
 * SelectProduct, which moves the view model's selection, and continue sends Purchase, which buys
 * whatever the view model has selected at that moment.
 */
package app.iap.paywall

import android.view.View
import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment

class PaywallClickListener(
    private val fragment: IapPaywallV2Fragment,
    private val state: IapPaywallV2StableState,
    private val index: Int
) : View.OnClickListener {

    /**
     * The secondary constructor fixes index 2, so listeners built this way always act as the
     * continue button; its parameter order is state then fragment, the reverse of the primary one.
     */
    constructor(state: IapPaywallV2StableState, fragment: IapPaywallV2Fragment) :
            this(fragment, state, 2)

    override fun onClick(view: View) {
        // Index and pack do not line up: index 0 selects the third pack (SelectProduct(2)), index
        // 1 the first pack (SelectProduct(0)), index 2 purchases, and every other index selects
        // the second pack (SelectProduct(1)).
        when (index) {
            0 -> {
                with(fragment) {
                    // pack3WithProduct!! throws when the captured state has no third pack.
                    val pairs = arrayOf(
                        "variant" to subscriptionManager.lastIdentifier,
                        "position" to identifyController.query,
                        "paywall" to "paywall_2.0",
                        "product" to "${state.pack3WithProduct!!.product?.qonversionID ?: ""}"
                    )
                    AppUtils.logEvent(this, "iap_click_product", mapOf(*pairs))
                    paywallViewModel.handleAction(PaywallAction.SelectProduct(2))
                }
            }

            1 -> {
                with(fragment) {
                    // pack1WithProduct!! throws when the captured state has no first pack.
                    val pairs = arrayOf(
                        "variant" to subscriptionManager.lastIdentifier,
                        "position" to identifyController.query,
                        "paywall" to "paywall_2.0",
                        "product" to "${state.pack1WithProduct!!.product?.qonversionID ?: ""}"
                    )
                    AppUtils.logEvent(this, "iap_click_product", mapOf(*pairs))
                    paywallViewModel.handleAction(PaywallAction.SelectProduct(0))
                }

            }

            2 -> {
                with(fragment) {
                    // Maps the captured selectedProductInOrder to that pack's qonversionID. A
                    // missing pack, a missing id or an index outside 0..2 gives an empty string,
                    // e.g. selectedProductInOrder 1 with no second pack logs "" as the product.
                    val product: String? = when (state.selectedProductInOrder) {
                        0 -> {
                            val productID: String? =
                                state.pack1WithProduct?.product?.qonversionID
                            if (productID != null) {
                                productID
                            } else ""
                        }
                        1 -> {
                            val productID: String? =
                                state.pack2WithProduct?.product?.qonversionID
                            if (productID != null) {
                                productID
                            } else ""
                        }
                        2 -> {
                            val productID: String? =
                                state.pack3WithProduct?.product?.qonversionID
                            if (productID != null) {
                                productID
                            } else ""
                        }
                        else -> {
                            ""
                        }
                    }
                    // Every branch above yields a non-null string, so the template never writes
                    // "null".
                    val pairs = arrayOf(
                        "variant" to subscriptionManager.lastIdentifier,
                        "position" to identifyController.query,
                        "paywall" to "paywall_2.0",
                        "product" to "$product"
                    )
                    AppUtils.logEvent(this, "iap_click_continue", mapOf(*pairs))
                    // The purchase buys the view model's selectedProduct, while the logged id
                    // comes from the state captured at construction.
                    paywallViewModel.handleAction(PaywallAction.Purchase(requireActivity()))
                }

            }

            else -> {
                with(fragment) {
                    // pack2WithProduct!! throws when the captured state has no second pack.
                    val pairs = arrayOf(
                        "variant" to subscriptionManager.lastIdentifier,
                        "position" to identifyController.query,
                        "paywall" to "paywall_2.0",
                        "product" to "${state.pack2WithProduct!!.product?.qonversionID ?: ""}"
                    )
                    AppUtils.logEvent(this, "iap_click_product", mapOf(*pairs))
                    // Index 3 or any other value not handled above lands here and selects the
                    // second pack.
                    paywallViewModel.handleAction(PaywallAction.SelectProduct(1))
                }
            }
        }
    }


}
