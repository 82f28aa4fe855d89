package app.onboarding

import androidx.recyclerview.widget.DiffUtil
import com.norridor.data.model.LanguageSelector

/** Language rows (the role of DiffCallback kind 2): the same language is the same row; its contents change with the check mark. */
class LanguageDiffCallback : DiffUtil.ItemCallback<LanguageSelector>() {
    override fun areItemsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector): Boolean = oldItem.language == newItem.language

    override fun areContentsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector): Boolean = oldItem == newItem
}
