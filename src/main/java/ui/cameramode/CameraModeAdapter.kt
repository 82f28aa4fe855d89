package ui.cameramode

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter

import app.actions.ActionHandler2
import app.disease.DiseaseItem
import app.plantlist.ActionTask
import app.plantlist.ClickHandler
import app.plantlist.DiffCallback

import checks.RangeChecks

import com.nordevio.plant.identifier.diagnosis.R

import compat.ContextCompat

import databinding.CameraModeSnapItemBinding

import app.fonts.FontLoader

import typeface.TypefaceSupport

import views.ViewFinder

/**
 * Renders the title of each mode item and shows the selected item in the primary color at weight
 * 600.
 */
class CameraModeAdapter(val onItemClick: ActionHandler2) :
    ListAdapter<DiseaseItem, CameraModeViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = DiffCallback(5)
    }

    override fun onBindViewHolder(
        holder: CameraModeViewHolder,
        position: Int,
    ) {
        // The !! throws if the list holds a null at this position, so items must be non-null.
        val diseaseItem = getItem(position)!!
        val clickAction = ActionTask(5, this, diseaseItem)
        val binding = holder.binding
        // The listener is rebuilt on every bind so a recycled holder clicks through to its current
        // item, not the one it showed before.
        binding.root.setOnClickListener(ClickHandler(clickAction, 18))
        val root = binding.root
        val title = binding.title
        title.text = root.context.getString(diseaseItem.mode.titleRes)
        // Both branches set the color and the typeface, so a recycled holder never keeps the
        // previous item's selected style.
        if (diseaseItem.isSelected) {
            title.setTextColor(ContextCompat.getColor(root.context, R.color.primary_text_light))
            val context = root.context
            val font = FontLoader.load(R.font.inter, context)
            // Inter at weight 600, falling back to the default family when the font is unavailable
            RangeChecks.checkInRange(600, 1, 1000, "weight")
            val family = font ?: Typeface.DEFAULT
            title.typeface = TypefaceSupport.impl.T0(context, family, 600)
        } else {
            title.setTextColor(ContextCompat.getColor(root.context, R.color.secondary_text_light))
            val context = root.context
            val font = FontLoader.load(R.font.inter, context)
            // Inter at weight 400, falling back to the default family when the font is unavailable
            RangeChecks.checkInRange(400, 1, 1000, "weight")
            val family = font ?: Typeface.DEFAULT
            title.typeface = TypefaceSupport.impl.T0(context, family, 400)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CameraModeViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.camera_mode_snap_item, parent, false)
        // A layout without item_title fails here at creation, with the resource name in the
        // message, rather than later at bind.
        val itemTitle = ViewFinder.findById(R.id.item_title, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.item_title),
            )
        // The layout root must be a ConstraintLayout, or this cast throws.
        return CameraModeViewHolder(
            CameraModeSnapItemBinding(view as ConstraintLayout, itemTitle, 1),
        )
    }
}
