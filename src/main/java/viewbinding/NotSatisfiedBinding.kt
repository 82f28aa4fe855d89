/*
 * Carries the bottom sheet's views as its builder passes them. Each reason is given as its whole
 * ConstraintLayout area, with no text view of its own in the binding, and getRoot returns
 * rootView.
 */
package viewbinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_not_satisfied_reason_bottom_sheet: close and the five reasons. */
class NotSatisfiedBinding(
    val rootView: ConstraintLayout,
    val closeBtn: ImageView,
    val reason1Area: ConstraintLayout,
    val reason2Area: ConstraintLayout,
    val reason3Area: ConstraintLayout,
    val reason4Area: ConstraintLayout,
    val reason5Area: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
