/*
 * Renders mode items as tappable titles. The selected item gets the primary text color at weight
 * 600, and the rest get the secondary color at weight 400. ListAdapter diffs each submitted list
 * through DIFF_CALLBACK. onCreateViewHolder inflates the item layout and wraps its title view in a
 * binding, and onBindViewHolder fills that binding for each position. A tap passes the bound item
 * to onItemClick, so the caller decides how selection changes and submits a new list.
 */
package ui.cameramode

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.TypefaceCompat
import androidx.core.util.Preconditions
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings

import app.disease.ModeItem

import com.nordevio.plant.identifier.diagnosis.R

import databinding.CameraModeSnapItemBinding

class CameraModeAdapter(val onItemClick: (ModeItem) -> Unit) :
    ListAdapter<ModeItem, CameraModeViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ModeItem>() {
            // Rows are matched by mode alone, so an item whose isSelected flips counts as a
            // changed row and is rebound rather than removed and reinserted. Contents are compared
            // with ModeItem's equals.
            override fun areItemsTheSame(oldItem: ModeItem, newItem: ModeItem) = oldItem.mode == newItem.mode
            override fun areContentsTheSame(oldItem: ModeItem, newItem: ModeItem) = oldItem == newItem
        }
    }

    override fun onBindViewHolder(
        holder: CameraModeViewHolder,
        position: Int,
    ) {
        val diseaseItem = getItem(position)!!
        val binding = holder.binding
        // The listener is set on every bind so that a recycled row captures the item now at its
        // position, not the one it showed before.
        binding.root.setOnClickListener { onItemClick(diseaseItem) }
        val root = binding.root
        val title = binding.title
        title.text = root.context.getString(diseaseItem.mode.titleRes)
        // Both branches set the color and the typeface because holders are reused. Without this, a
        // row last bound as selected would keep the primary color and weight 600.
        if (diseaseItem.isSelected) {
            title.setTextColor(ContextCompat.getColor(root.context, R.color.primary_text_light))
            val context = root.context
            // Inter is not bundled in this build, so the default family stands in.
            val font: Typeface? = null
            // Inter at weight 600, falling back to the default family when the font is unavailable
            Preconditions.checkArgumentInRange(600, 1, 1000, "weight")
            val family = font ?: Typeface.DEFAULT
            // Preconditions rejects any weight outside 1 to 1000 before TypefaceCompat builds the
            // non-italic typeface from the family and weight.
            title.typeface = TypefaceCompat.create(context, family, 600, false)
        } else {
            title.setTextColor(ContextCompat.getColor(root.context, R.color.secondary_text_light))
            val context = root.context
            val font: Typeface? = null
            // Inter at weight 400, falling back to the default family when the font is unavailable
            Preconditions.checkArgumentInRange(400, 1, 1000, "weight")
            val family = font ?: Typeface.DEFAULT
            title.typeface = TypefaceCompat.create(context, family, 400, false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CameraModeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.camera_mode_snap_item, parent, false)
        // Fails with the resource name if the layout lacks item_title, instead of building a
        // binding around a missing view.
        val itemTitle = ViewBindings.findChildViewById<TextView>(view, R.id.item_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.item_title),
            )
        return CameraModeViewHolder(
            CameraModeSnapItemBinding(view as ConstraintLayout, itemTitle),
        )
    }
}
