/*
 * Holds the paywall's views as read-only properties passed to the constructor: close and continue
 * controls, the title, label, three description lines, extra and terms texts, and four fields
 * typed only as View.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The 3.0 paywall (layout fragment_iap30), built by Iap30Fragment.inflateBinding. */
class Iap30Binding(
    val rootView: ConstraintLayout,
    val imageIap30Close: AppCompatImageView,
    val imageIap30ContinueBg: AppCompatImageView,
    val textIap30Continue: AppCompatTextView,
    val textIap30Des1: AppCompatTextView,
    val textIap30Des2: AppCompatTextView,
    val textIap30Des3: AppCompatTextView,
    val textIap30Extra: AppCompatTextView,
    val textIap30Label: AppCompatTextView,
    val textIap30TermsPolicyRestore: AppCompatTextView,
    val textIap30Title: AppCompatTextView,
    val viewIap30GradientBg: View,
    val viewIap30LowerTopOfLabel: View,
    val viewIap30StrikeThrough: View,
    val viewIap30TopRightOfLabel: View,
) : ViewBinding {
    /**
     * Returns the root as View; rootView keeps the ConstraintLayout type.
     */
    override fun getRoot(): View = rootView
}
