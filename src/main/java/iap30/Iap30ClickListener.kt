package iap30

import android.view.View
import com.nordevio.plant_identifier_diagnosis.ui.iap.v30.Iap30Fragment

/** Clicks on the 3.0 paywall: code 0 is the close button, any other code Continue. */
class Iap30ClickListener(val fragment: Iap30Fragment, val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (code == 0) {
            fragment.closeClicked = true
            fragment.close()
        } else {
            fragment.purchase()
        }
    }
}
