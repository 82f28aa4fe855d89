package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of the native-ad loading placeholder (shimmerView). */
class ShimmerAdBinding(val container: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = container
}
