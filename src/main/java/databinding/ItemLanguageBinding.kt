package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout item_language: one language row with its check mark, flag and name. */
class ItemLanguageBinding(
    private val rootView: RelativeLayout,
    val ivCheck: ImageView,
    val ivLanguage: ImageView,
    val tvLanguage: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
