/*
 * Describes one pack card and builds it from an already inflated view: bind casts the view to
 * LinearLayout and looks up each child by id from it.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.nordevio.plant.identifier.diagnosis.R

/** One pack card of the 2.0 paywall (layout pack_item, included once per pack). */
class PackItemBinding(
    val rootView: LinearLayout,
    val label: TextView,
    val card: MaterialCardView,
    val title: TextView,
    val des1Container: View,
    val des1: TextView,
    val des2Container: View,
    val des2Top: TextView,
    val des2Center: TextView,
    val des2Bottom: TextView,
) : androidx.viewbinding.ViewBinding {
    /**
     * Returns the root already typed as LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java call PackItemBinding.bind directly. A view that is not a
         * LinearLayout throws ClassCastException, and a missing child id yields null, which the
         * constructor's non-null parameters reject with an exception.
         */
        @JvmStatic
        fun bind(view: View) = PackItemBinding(
            view as LinearLayout,
            view.findViewById(R.id.text_pack_label),
            view.findViewById(R.id.card_pack),
            view.findViewById(R.id.text_pack_title),
            view.findViewById(R.id.container_pack_des1),
            view.findViewById(R.id.text_pack_des1),
            view.findViewById(R.id.container_pack_des2),
            view.findViewById(R.id.text_pack_des2_top),
            view.findViewById(R.id.text_pack_des2_center),
            view.findViewById(R.id.text_pack_des2_bottom),
        )
    }
}
