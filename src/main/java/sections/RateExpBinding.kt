/*
 * bind wraps an inflated rate box. It takes the given view as the LinearLayout root and finds the
 * title and the rating bar among its children.
 */
package sections

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.nordevio.plant.identifier.diagnosis.R

/** The "rate your experience" box (layout_rate_exp): its title, its container and the stars. */
class RateExpBinding(
    val rateContainer: LinearLayout,
    val rateTitle: TextView,
    val ratingBar: AppCompatRatingBar,
) : ViewBinding {
    override fun getRoot(): View = rateContainer

    companion object {
        @JvmStatic
        fun bind(view: View): RateExpBinding {
            // Throws as soon as a lookup finds nothing, naming that ID's resource. T is inferred
            // from the constructor parameter each call fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return RateExpBinding(view as LinearLayout, find(R.id.rate_title), find(R.id.rating_bar))
        }
    }
}
