package app.onboarding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.callbacks.LambdaDispatcher
import app.core3.RetrofitBuilder
import app.plantlist.DiffCallback
import com.google.android.material.card.MaterialCardView
import com.norridor.data.model.LanguageSelector
import com.nordevio.plant.identifier.diagnosis.R
import views.MainThreadExecutorHolder

/**
 * Binds LanguageSelector rows. With a null onItemClick, taps on rows do nothing.
 */
class LanguageAdapter(
    val onItemClick: LambdaDispatcher?
) : ListAdapter<LanguageSelector, LanguageViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val model = getItem(position)
        // The holder keeps the bound model so that a click reports this row, not the row the
        // holder last showed.
        holder.item = model
        val ivLanguage = holder.binding.ivLanguage as ImageView
        val imageRes = model.language.imageRes
        // Low-resolution thumbnail request shown while the flag image loads
        val thumbnailRequest = com.bumptech.glide.b_2.c(ivLanguage).i(Drawable::class.java).m()
        val thumbnail = thumbnailRequest as com.bumptech.glide.n_2<Drawable>
        com.bumptech.glide.b_2.c(ivLanguage).k(imageRes).y(thumbnail).v(ivLanguage)
        (holder.binding.tvLanguage as TextView).text = model.language.countryName
        (holder.binding.ivCheck as ImageView).setImageResource(if (model.isCheck) R.drawable.ic_check else R.drawable.ic_uncheck)
        (holder.binding.root as RelativeLayout).background = if (model.isCheck) {
            q1.h_2.getDrawable(holder.itemView.context, R.drawable.bg_language_selected)
        } else {
            q1.h_2.getDrawable(holder.itemView.context, R.drawable.bg_sound_unselect)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        // missingId always names the next view being checked, so the exception reports the first
        // one that is absent.
        var missingId = R.id.cardViewLanguage
        if ((MainThreadExecutorHolder.findChildViewById(R.id.cardViewLanguage, view) as MaterialCardView?) != null) {
            missingId = R.id.ivCheck
            val ivCheck = MainThreadExecutorHolder.findChildViewById(R.id.ivCheck, view) as ImageView?
            if (ivCheck != null) {
                missingId = R.id.ivLanguage
                val ivLanguage = MainThreadExecutorHolder.findChildViewById(R.id.ivLanguage, view) as ImageView?
                if (ivLanguage != null) {
                    missingId = R.id.tvLanguage
                    val tvLanguage = MainThreadExecutorHolder.findChildViewById(R.id.tvLanguage, view) as TextView?
                    if (tvLanguage != null) {
                        // All four views exist at this point, so the binding never holds a null
                        // view.
                        return LanguageViewHolder(
                            RetrofitBuilder(view as RelativeLayout, ivCheck, ivLanguage, tvLanguage, 4),
                            onItemClick
                        )
                    }
                }
            }
        }
        // Fails at creation time with the resource name of the missing view, rather than later at
        // bind time.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Lives in the companion, so every LanguageAdapter shares this one callback instance.
         */
        val diffCallback = DiffCallback(2)
    }
}
