/*
 * Groups the paywall's views as read-only properties passed in by the constructor, with the three
 * pack options each carried by its own PackItemBinding, so every card's views are reached through
 * pack1, pack2 or pack3.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView

/** The 2.0 paywall (layout fragment_iap20), built by Iap20Fragment.createBinding. */
class FragmentIap20Binding(
    val rootView: ConstraintLayout,
    val benefits: CollectionView,
    val closeImage: AppCompatImageView,
    val continueBg: AppCompatImageView,
    val ctaText: AppCompatTextView,
    val extraText: AppCompatTextView,
    val subTitle: TextView,
    val termsPolicyRestore: AppCompatTextView,
    val title: AppCompatTextView,
    val gradientBg: View,
    val pack1: PackItemBinding,
    val pack2: PackItemBinding,
    val pack3: PackItemBinding,
) : ViewBinding {
    /**
     * Returns the constraint root as View; use rootView for the ConstraintLayout type.
     */
    override fun getRoot(): View = rootView
}
