/*
 * Builds each row in code as a padded TextView and binds a Language to it. The rows come from the
 * list submitted to BaseAdapter.
 */
package chooselanguage

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import collection.BaseAdapter
import com.nordevio.plant_identifier_diagnosis.domain.model.language.Language

/** The languages by their own names, the chosen one in bold; a tap goes to [onItemClick]. */
class LanguageAdapter : BaseAdapter() {
    var onItemClick: ((Language) -> Unit)? = null

    override fun onCreateItemHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        // 16 dp converted to pixels for the screen density, e.g. 40 px at density 2.5.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        text.setPadding(px, px, px, px)
        // textSize is taken in sp, so it follows the user's font scale.
        text.textSize = 16f
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: Any) {
        // Unchecked cast: loading rows never reach here, so every other submitted item must be a
        // Language.
        val language = item as Language
        val text = holder.itemView as TextView
        text.text = language.nativeName
        text.setTypeface(null, if (language.isSelected) Typeface.BOLD else Typeface.NORMAL)
        text.isSelected = language.isSelected
        // Reset on every bind so a recycled row reports the language it now shows; onItemClick is
        // read at tap time, so a listener set later still applies.
        text.setOnClickListener { onItemClick?.invoke(language) }
    }
}
