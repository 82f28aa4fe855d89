/*
 * Handles paywall back events as a function. Kind 0 reacts once to a back click, and any other
 * kind calls handleBackPress(true) when given true.
 */
package app.iap

import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment

class PaywallCallback(val fragment: IapPaywallV1Fragment, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (this.kind) {
            0 -> {
                val frag = fragment

                // single click
                if (!frag.config.isOffline) {
                    fragment.config.isOffline = true
                    AppUtils.logEvent(fragment, "iap_click_back", null)
                    frag.handleBackPress(false)
                }
            }
            else -> if ((o as Boolean)) {
                fragment.handleBackPress(true)
            }
        }
    }
}
