/*
 * Maps each purchase or restore result onto the paywall screen. Loading shows the overlay and
 * switches which back callback is active. Success logs an analytics event and navigates to the
 * success destination. A purchase failure and both restore results show a one-button dialog, and
 * the restore results also log an event. Every result except idle and loading hides the overlay
 * and ends by sending ResetPurchase to the view model.
 */
package app.iap

import android.view.View
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import androidx.appcompat.app.AlertDialog
import app.helpers.AppUtils
import viewbinding.IapPaywallV1Binding

class PurchaseEventHandler(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    suspend fun handle(event: PurchaseResult) = with(fragment) {
        with(binding) {
            when (event) {
                is PurchaseIdle -> Unit
                is PurchaseLoading -> {
                    // While loading, closeCallback is disabled and backPressCallback is enabled, so
                    // system back is swallowed until a dialog's OK gives it back.
                    closeCallback.isEnabled = false
                    backPressCallback.isEnabled = true
                    loadingArea.visibility = View.VISIBLE
                }
                is PurchaseSuccess -> {
                    loadingArea.visibility = View.GONE
                    val targetEvent = "iap_sub_success"
                    // The parameters come from variantInfo.lastIdentifier and config.query.
                    // is_trial is "true" exactly when the purchased product has a trialPeriod, and
                    // a null prettyPrice is logged as an empty string.
                    val params = mutableMapOf(
                        "variant" to variantInfo.lastIdentifier,
                        "position" to config.query,
                        "paywall" to "paywall_1.0",
                        "is_trial" to (event.purchasedProduct.trialPeriod != null).toString(),
                        "product" to event.purchasedProduct.qonversionID,
                        "price" to (event.purchasedProduct.prettyPrice ?: ""),
                    )
                    AppUtils.logEvent(fragment, targetEvent, params)
                    val destId = R.id.iap_success
                    // Navigates to the success destination with a null bundle.
                    AppUtils.navigateWithBundle(fragment, destId, null)
                    // In each terminal branch, this is sent last, after the logging, navigation or
                    // dialog display.
                    viewModel.handleAction(ResetPurchase)
                }
                is PurchaseFailed -> {
                    loadingArea.visibility = View.GONE
                    // Each dialog branch passes its own code: failure 2, restore success 0, restore
                    // failure 1.
                    val listener = MaterialDialogListener(fragment, 2)
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the result arrives.
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(R.string.purchase_fail_title)
                    builder.setMessage(R.string.purchase_fail_msg)
                    builder.setPositiveButton(R.string.ok, listener)
                    builder.create().show()
                    viewModel.handleAction(ResetPurchase)
                }
                is RestoreWithPremium -> {
                    loadingArea.visibility = View.GONE
                    val targetEvent = "iap_click_restore"
                    // Restore success logs the restored product id; restore failure logs only the
                    // status.
                    val params = mutableMapOf(
                        "status" to "success",
                        "product" to event.productId,
                    )
                    AppUtils.logEvent(fragment, targetEvent, params)
                    val listener = MaterialDialogListener(fragment, 0)
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(R.string.alert_restore_success_title)
                    builder.setMessage(R.string.alert_restore_success_msg)
                    builder.setPositiveButton(R.string.ok, listener)
                    builder.create().show()
                    viewModel.handleAction(ResetPurchase)
                }
                is PurchaseRestoreFailed -> {
                    loadingArea.visibility = View.GONE
                    val targetEvent = "iap_click_restore"
                    val params = mutableMapOf(
                        "status" to "fail",
                    )
                    AppUtils.logEvent(fragment, targetEvent, params)
                    val listener = MaterialDialogListener(fragment, 1)
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(R.string.alert_restore_fail_title)
                    builder.setMessage(R.string.alert_restore_fail_msg)
                    builder.setPositiveButton(R.string.ok, listener)
                    builder.create().show()
                    viewModel.handleAction(ResetPurchase)
                }
            }
        }
    }
}
