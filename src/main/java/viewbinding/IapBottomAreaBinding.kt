/*
 * Wraps an already inflated bottom row: bind casts it to a LinearLayout and finds the three link
 * texts inside it by id, and getRoot hands back that row.
 */
package viewbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.nordevio.plant.identifier.diagnosis.R

/** The paywalls' bottom row (layout iap_bottom_area): restore, terms and privacy. */
class IapBottomAreaBinding(
    val rootView: LinearLayout,
    val privacyText: TextView,
    val restoreText: TextView,
    val termsText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java call bind on the class itself. A view that is not a LinearLayout
         * throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = IapBottomAreaBinding(
            view as LinearLayout,
            view.findViewById(R.id.privacy_text),
            view.findViewById(R.id.restore_text),
            view.findViewById(R.id.terms_text),
        )
    }
}
