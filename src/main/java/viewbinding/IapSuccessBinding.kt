package viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The purchase success screen (layout fragment_iap_success), built by IapSuccessFragment.createBinding. */
class IapSuccessBinding(
    val badge: ImageView,
    val nextButton: TextView,
    val rootView: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
