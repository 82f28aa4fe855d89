package iap20

import android.view.View
import com.nordevio.plant_identifier_diagnosis.ui.iap.v20.Iap20Fragment

/** Clicks on the 2.0 paywall: code 0 is the close button, 1 Continue, 2 to 4 pack1 to pack3. */
class IapClickListener(val fragment: Iap20Fragment, val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            0 -> {
                fragment.closeClicked = true
                fragment.close()
            }
            1 -> fragment.purchase()
            else -> fragment.selectPack(PackType.values()[code - 2])
        }
    }
}
