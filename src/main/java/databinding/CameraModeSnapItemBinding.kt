/*
 * Pairs a snap item's root layout with its title view, both handed ready-made to the constructor.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of camera_mode_snap_item: the mode's title. */
class CameraModeSnapItemBinding(val rootView: ConstraintLayout, val title: TextView) : ViewBinding {
    /**
     * Widens the root to View; use rootView for the ConstraintLayout type.
     */
    override fun getRoot(): View = rootView
}
