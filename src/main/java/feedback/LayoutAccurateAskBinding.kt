/*
 * Holds the accurate-ask box's root LinearLayout and seven children: the question, the yes and no
 * containers, and their icons and texts. bind looks each child up by id under the root, and it
 * fails at once if any child is missing.
 */
package feedback

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * Binding of the "was the result accurate?" box (layout_accurate_ask): the question and the
 * like (yes) and dislike (no) buttons.
 */
class LayoutAccurateAskBinding(
    val rootView: LinearLayout,
    val tvAskTitle: TextView,
    val llStartYes: LinearLayout,
    val llStartNo: LinearLayout,
    val likeIcon: ImageView,
    val likeText: TextView,
    val dislikeIcon: ImageView,
    val dislikeText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutAccurateAskBinding {
            // find throws a NullPointerException that names the missing id's resource, so a layout
            // without one of these views fails at bind time rather than later.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return LayoutAccurateAskBinding(
                view as LinearLayout, find(com.nordevio.plant.identifier.diagnosis.R.id.tv_ask_title),
                find(com.nordevio.plant.identifier.diagnosis.R.id.ll_start_yes), find(com.nordevio.plant.identifier.diagnosis.R.id.ll_start_no),
                find(com.nordevio.plant.identifier.diagnosis.R.id.like_icon), find(com.nordevio.plant.identifier.diagnosis.R.id.like_text),
                find(com.nordevio.plant.identifier.diagnosis.R.id.dislike_icon), find(com.nordevio.plant.identifier.diagnosis.R.id.dislike_text)
            )
        }
    }
}
