package app.iap.paywall

import app.analytics.logEvent
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment

class PaywallCallback(
    private val fragment: IapPaywallV2Fragment,
    private val index: Int
) : Function1<Any?, Unit> {

    /**
     * Index 0 expects a Boolean and only turns loading on. Any other index handles the back
     * action.
     */
    override operator fun invoke(state: Any?) {
        when (index) {
            0 -> {
                // The cast throws when the argument is null or not a Boolean.
                if (state as Boolean) {
                    fragment.updateLoading(true)
                }
            }

            else -> {
                with(fragment) {
                    // isOffline acts as a one-time flag, so the back event is logged and loading
                    // hidden only on the first call.
                    if (!identifyController.isOffline) {
                        identifyController.isOffline = true
                        logEvent("iap_click_back", null)
                        updateLoading(false)
                    }
                }
            }
        }
    }

}
