package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of the toolbar (toolbar_wrapper): its title. */
class ToolbarBinding(private val rootView: ConstraintLayout, val tvTitle: TextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
