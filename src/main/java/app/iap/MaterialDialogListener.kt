package app.iap

import android.content.DialogInterface
import com.nordevio.plant_identifier_diagnosis.ui.iap.iap_v1.IapPaywallV1Fragment

/**
 * OK on the v1 paywall's result dialogs. The dialog closes and system back goes through the paywall
 * again; code 0 (restore success) then leaves the paywall as a return from the success screen does,
 * 1 (restore failure) and 2 (purchase failure) keep it open.
 */
class MaterialDialogListener(val fragment: IapPaywallV1Fragment, val code: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.closeCallback.isEnabled = true
        fragment.backPressCallback.isEnabled = false
        if (code == 0) {
            fragment.handleBackPress(true)
        }
    }
}
