package app.iap

import android.view.View
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment
import dialog.AlertDialogBuilder
import extensions.logEvent
import extensions.navigateWithBundle
import listener.DialogButtonListener
import viewbinding.IapPaywallV1Binding

class PurchaseEventHandler(
    private val fragment: IapPaywallV1Fragment,
    private val binding: IapPaywallV1Binding,
) {
    /**
     * Every branch except Idle and Loading hides the loader and ends by sending ResetPurchase to
     * the view model.
     */
    suspend fun handle(event: PurchaseResult) = with(fragment) {
        with(binding) {
            when (event) {
                is PurchaseIdle -> Unit
                is PurchaseLoading -> {
                    // While loading, idleCallback is disabled and loadingCallback is enabled. A
                    // null callback is skipped.
                    idleCallback?.setEnabled(false)
                    loadingCallback?.setEnabled(true)
                    loadingView.visibility = View.VISIBLE
                }
                is PurchaseSuccess -> {
                    loadingView.visibility = View.GONE
                    val targetEvent = "iap_sub_success"
                    // is_trial is "true" only when trialPeriod is non-null. A null prettyPrice is
                    // sent as "".
                    val params = mutableMapOf(
                        "variant" to variantInfo.name,
                        "position" to config.position,
                        "paywall" to "paywall_1.0",
                        "is_trial" to (event.product.trialPeriod != null).toString(),
                        "product" to event.product.qonversionID,
                        "price" to (event.product.prettyPrice ?: ""),
                    )
                    logEvent(targetEvent, params)
                    val destId = R.id.iap_success
                    // Navigation to the success destination happens before ResetPurchase is sent.
                    navigateWithBundle(destId, null)
                    viewModel.handleAction(ResetPurchase)
                }
                is PurchaseFailed -> {
                    loadingView.visibility = View.GONE
                    // Each dialog branch passes its own pair of codes: failure uses 2 and 2,
                    // restore success 0 and 1, restore failure 1 and 0.
                    val listener = MaterialDialogListener(fragment, 2)
                    // requireContext throws if the fragment is no longer attached when this result
                    // arrives.
                    val builder = AlertDialogBuilder(requireContext())
                    builder.setTitle(R.string.purchase_fail_title)
                    builder.setMessage(R.string.purchase_fail_msg)
                    builder.setPositiveButton(R.string.ok, DialogButtonListener(2, listener))
                    builder.create().show()
                    viewModel.handleAction(ResetPurchase)
                }
                is RestoreWithPremium -> {
                    loadingView.visibility = View.GONE
                    val targetEvent = "iap_click_restore"
                    // Restore success and restore failure log the same event name. Only status
                    // tells them apart, and only success sends the product.
                    val params = mutableMapOf(
                        "status" to "success",
                        "product" to event.productId,
                    )
                    logEvent(targetEvent, params)
                    val listener = MaterialDialogListener(fragment, 0)
                    val builder = AlertDialogBuilder(requireContext())
                    builder.setTitle(R.string.alert_restore_success_title)
                    builder.setMessage(R.string.alert_restore_success_msg)
                    builder.setPositiveButton(R.string.ok, DialogButtonListener(1, listener))
                    builder.create().show()
                    viewModel.handleAction(ResetPurchase)
                }
                is PurchaseRestoreFailed -> {
                    loadingView.visibility = View.GONE
                    val targetEvent = "iap_click_restore"
                    val params = mutableMapOf(
                        "status" to "fail",
                    )
                    logEvent(targetEvent, params)
                    val listener = MaterialDialogListener(fragment, 1)
                    val builder = AlertDialogBuilder(requireContext())
                    builder.setTitle(R.string.alert_restore_fail_title)
                    builder.setMessage(R.string.alert_restore_fail_msg)
                    builder.setPositiveButton(R.string.ok, DialogButtonListener(0, listener))
                    builder.create().show()
                    viewModel.handleAction(ResetPurchase)
                }
            }
        }
    }
}
