/*
 * Shows the language choices as a RecyclerView list, each row with a flag image, a country name
 * and a checked or unchecked look. The ListAdapter compares each submitted list with the shared
 * diffCallback to decide which rows to rebind. onCreateViewHolder builds each row's binding by
 * hand. onBindViewHolder fills the row from the item at its position and stores that item on the
 * holder, so the row's click reports the right language.
 */
package app.onboarding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.onboarding.language.LanguagePickHandler
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.norridor.data.model.LanguageSelector
import com.nordevio.plant.identifier.diagnosis.R
import databinding.ItemLanguageBinding

class LanguageAdapter(
    val onItemClick: LanguagePickHandler?
) : ListAdapter<LanguageSelector, LanguageViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val model = getItem(position)
        // This must be set on every bind because the holder's click handler reads it; otherwise a
        // recycled holder would report the row it showed before.
        holder.item = model
        val ivLanguage = holder.binding.ivLanguage
        val imageRes = model.language.imageRes
        // Thumbnail request for while the flag image loads; it names no image of its own
        val thumbnail = Glide.with(ivLanguage).`as`(Drawable::class.java)
        Glide.with(ivLanguage).load(imageRes).thumbnail(thumbnail).into(ivLanguage)
        holder.binding.tvLanguage.text = model.language.countryName
        holder.binding.ivCheck.setImageResource(if (model.isCheck) R.drawable.ic_check else R.drawable.ic_uncheck)
        holder.binding.root.background = if (model.isCheck) {
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_language_selected)
        } else {
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_sound_unselect)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        // missingId always holds the id being looked up. If, say, ivCheck is absent, the exception
        // below names ivCheck. Views are checked in the order card, check, flag, name.
        var missingId = R.id.cardViewLanguage
        if ((ViewBindings.findChildViewById<View>(view, R.id.cardViewLanguage) as MaterialCardView?) != null) {
            missingId = R.id.ivCheck
            val ivCheck = ViewBindings.findChildViewById<View>(view, R.id.ivCheck) as ImageView?
            if (ivCheck != null) {
                missingId = R.id.ivLanguage
                val ivLanguage = ViewBindings.findChildViewById<View>(view, R.id.ivLanguage) as ImageView?
                if (ivLanguage != null) {
                    missingId = R.id.tvLanguage
                    val tvLanguage = ViewBindings.findChildViewById<View>(view, R.id.tvLanguage) as TextView?
                    if (tvLanguage != null) {
                        // The card is only checked for presence and is not passed into the
                        // binding. The cast throws ClassCastException if the layout root isn't a
                        // RelativeLayout.
                        return LanguageViewHolder(
                            ItemLanguageBinding(view as RelativeLayout, ivCheck, ivLanguage, tvLanguage),
                            onItemClick
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        val diffCallback = LanguageDiffCallback()
    }
}
