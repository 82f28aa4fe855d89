package app.iap.paywall

import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment

class PaywallCallback(
    private val fragment: IapPaywallV2Fragment,
    private val index: Int
) : Function1<Any?, Unit> {

    /**
     * Index 0 expects a Boolean, the success screen's return, and leaves the paywall on true. Any
     * other index handles the close button.
     */
    override operator fun invoke(state: Any?) {
        when (index) {
            0 -> {
                // The cast throws when the argument is null or not a Boolean.
                if (state as Boolean) {
                    fragment.handleBack(true)
                }
            }

            else -> {
                with(fragment) {
                    // isOffline acts as a one-time flag, so the back event is logged and the
                    // paywall left only on the first call.
                    if (!identifyController.isOffline) {
                        identifyController.isOffline = true
                        AppUtils.logEvent(this, "iap_click_back", null)
                        handleBack(false)
                    }
                }
            }
        }
    }

}
