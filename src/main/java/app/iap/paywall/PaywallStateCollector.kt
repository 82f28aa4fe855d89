/*
 * Turns each paywall event into UI work: it shows or hides the loading area, logs analytics, shows
 * a result dialog or navigates, and switches which of the fragment's two back callbacks is
 * enabled. Failure dialogs give back handling to confirmBackCallback again only from their OK
 * button, while the success paths leave the setting made by Started in place.
 */
package app.iap.paywall

import android.view.View
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v2.IapPaywallV2Fragment
import androidx.appcompat.app.AlertDialog
import viewbinding.IapPaywallBinding
import app.helpers.AppUtils

class PaywallStateCollector(private val fragment: IapPaywallV2Fragment, private val binding: IapPaywallBinding) {

    fun collect(state: PaywallState) {
        when (state) {
            // None changes nothing in the UI, so collecting it after an outcome has no effect.
            PaywallState.None -> {}
            PaywallState.Started -> {
                // Started turns off confirmBackCallback and turns on defaultBackCallback, which
                // swallows system back while the purchase or restore runs.
                fragment.confirmBackCallback.isEnabled = false
                fragment.defaultBackCallback.isEnabled = true
                binding.loadingArea.visibility = View.VISIBLE
            }
            is RestoreWithPremium -> {
                binding.loadingArea.visibility = View.GONE
                val productId = state.productId
                // A successful restore logs the restored product id, while the failure branch logs
                // only its status.
                AppUtils.logEvent(fragment, "iap_click_restore", hashMapOf("status" to "success", "product" to productId))

                val context = fragment.requireContext()

                // show() does not block, so handleAction below runs while this dialog is still
                // open, before OK is tapped.
                AlertDialog.Builder(context)
                    .apply {
                        setTitle(R.string.alert_restore_success_title)
                        setMessage(R.string.alert_restore_success_msg)
                        setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            // Only the OK button closes the paywall. Cancelling the dialog with
                            // back or an outside touch dismisses it without navigating.
                            AppUtils.navigateWithBundle(fragment, R.id.iap_closePaywall, null)
                        }.create().show()
                    }

                // Each outcome branch ends by passing PaywallAction.None to the view model.
                fragment.paywallViewModel.handleAction(PaywallAction.None)
            }
            is RestoreFailed -> {
                binding.loadingArea.visibility = View.GONE
                AppUtils.logEvent(fragment, "iap_click_restore", hashMapOf("status" to "fail"))
                val context = fragment.requireContext()

                AlertDialog.Builder(context)
                    .apply {
                        setTitle(R.string.alert_restore_fail_title)
                        setMessage(R.string.alert_restore_fail_msg)
                        setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            // As after a failed purchase, system back goes through the paywall
                            // again.
                            fragment.confirmBackCallback.isEnabled = true
                            fragment.defaultBackCallback.isEnabled = false
                        }.create().show()
                    }

                fragment.paywallViewModel.handleAction(PaywallAction.None)
            }
            is PurchaseSuccess -> {
                val variant = fragment.subscriptionManager.lastIdentifier
                // Variant and position are read when the success event is collected, not when the
                // purchase began.
                val position = fragment.identifyController.query
                val paywall = "paywall_2.0"
                // Logged as the string "true" or "false"; for example, a product whose trialPeriod
                // is null gives "false".
                val isTrialFlag = (state.purchasedProduct.trialPeriod != null).toString()
                val productId = state.purchasedProduct.qonversionID
                // A null prettyPrice is logged as an empty string, so the event map carries no
                // null price.
                val price = state.purchasedProduct.prettyPrice ?: ""
                AppUtils.logEvent(fragment, "iap_sub_success", hashMapOf("variant" to variant, "position" to position, "paywall" to paywall, "is_trial" to isTrialFlag, "product" to productId, "price" to price))
                binding.loadingArea.visibility = View.GONE

                // A successful purchase goes straight to the success screen with no dialog, and
                // the back callbacks keep the setting made by Started.
                AppUtils.navigateWithBundle(fragment, R.id.iap_success, null)
                fragment.paywallViewModel.handleAction(PaywallAction.None)
            }
            is PurchaseFailed -> {
                // Unlike a failed restore, a failed purchase logs no analytics event.
                binding.loadingArea.visibility = View.GONE
                // requireContext throws if the fragment is no longer attached when the event is
                // collected.
                val context = fragment.requireContext()

                AlertDialog.Builder(context)
                    .apply {
                        setTitle(R.string.purchase_fail_title)
                        setMessage(R.string.purchase_fail_msg)
                        setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            // System back goes through the paywall again only when OK is tapped,
                            // not when the dialog is shown.
                            fragment.confirmBackCallback.isEnabled = true
                            fragment.defaultBackCallback.isEnabled = false
                        }.create().show()
                    }

                fragment.paywallViewModel.handleAction(PaywallAction.None)
            }
        }
    }

}
