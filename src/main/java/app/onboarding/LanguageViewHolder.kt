/*
 * Row holder for the language list. It registers itself as its root's click listener once, at
 * creation, and passes the bound language to onItemClick; with a null handler, clicks do nothing.
 */
package app.onboarding

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.language.LanguagePickHandler
import com.norridor.data.model.LanguageSelector
import databinding.ItemLanguageBinding

class LanguageViewHolder(
    val binding: ItemLanguageBinding,
    val onItemClick: LanguagePickHandler?
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    lateinit var item: LanguageSelector

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        onItemClick?.invoke(item)
    }

}
