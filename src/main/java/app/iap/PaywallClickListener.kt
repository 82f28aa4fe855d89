/*
 * Handles the paywall buttons of IapPaywallV1Fragment. Kind 0 continues to purchase, kind 1
 * selects the second pack, and any other kind selects the first. Each click first logs an
 * analytics event with the variant, the position, the paywall name and the product ID, then sends
 * one action to the fragment's view model.
 */
package app.iap

import android.view.View
import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment

class PaywallClickListener : View.OnClickListener {
    val kind: Int
    val fragment: IapPaywallV1Fragment
    val state: AdPresenter

    constructor(
        d: IapPaywallV1Fragment, e: AdPresenter, kind: Int
    ) {
        this.kind = kind
        this.fragment = d
        state = e
    }

    /**
     * The two-argument form always builds a kind-0 continue-button listener.
     */
    constructor(
        e: AdPresenter, d: IapPaywallV1Fragment
    ) {
        kind = 0
        state = e
        fragment = d
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // selectedIndex 0 picks the first pack, and any other value, such as 1, picks the
                // second. A missing pack or product leaves productId null, which is logged as an
                // empty string.
                val productId = if (state.selectedIndex == 0) {
                    state.firstPack?.product?.qonversionID
                } else {
                    state.secondPack?.product?.qonversionID
                }

                // log param
                val logParams =
                    mapOf(
                        Pair("variant", fragment.variantInfo.lastIdentifier),
                        Pair("position", fragment.config.query),
                        Pair(
                            "paywall",
                            "paywall_1.0"
                        ),
                        Pair(
                            "product",
                            if (productId != null) productId else ""
                        )
                    )
                // Logging happens before the purchase action. requireActivity() in the next call
                // throws IllegalStateException if the fragment is not attached.
                AppUtils.logEvent(fragment, "iap_click_continue", logParams)

                // process logic
                fragment.viewModel
                    .handleAction(PurchaseClicked(fragment.requireActivity()))
            }
            // Unlike kind 0, secondPack is dereferenced with !!, so it must be set before this
            // button is clicked or onClick throws NullPointerException.
            1 -> {
                // log event
                val logParams =
                    mapOf(
                        Pair("variant", fragment.variantInfo.lastIdentifier),
                        Pair("position", fragment.config.query),
                        Pair("paywall", "paywall_1.0"),
                        Pair(
                            "product",
                            state.secondPack!!.product?.qonversionID ?: ""
                        )
                    )

                AppUtils.logEvent(fragment, "iap_click_product", logParams)
                // Index 1 matches the non-zero selectedIndex case that kind 0 reads as the second
                // pack.
                fragment.viewModel.handleAction(SelectPack(1))
            }
            else -> {
                // log events
                val logParams =
                    mapOf(
                        Pair("variant", fragment.variantInfo.lastIdentifier),
                        Pair("position", fragment.config.query),
                        Pair("paywall", "paywall_1.0"),
                        Pair(
                            "product",
                            state.firstPack!!.product?.qonversionID ?: ""
                        )
                    )

                // firstPack must likewise be set, and index 0 selects it.
                AppUtils.logEvent(fragment, "iap_click_product", logParams)
                fragment.viewModel.handleAction(SelectPack(0))
            }
        }
    }
}
