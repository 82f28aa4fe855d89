package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of other_diseases_item: the disease's photo and name. */
class OtherDiseasesItemBinding(val root: LinearLayout, val image: ImageView, val text: TextView) : ViewBinding {
    override fun getRoot(): View = root
}
