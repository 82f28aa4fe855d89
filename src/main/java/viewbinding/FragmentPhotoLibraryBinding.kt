/*
 * Carries the photo library screen's views as its builder passes them, with no lookup of its own;
 * getRoot returns rootView.
 */
package viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** Binding of fragment_photo_library. */
class FragmentPhotoLibraryBinding(
    val rootView: ConstraintLayout,
    val closeBtn: ImageView,
    val pager: ViewPager2,
    val selectOrderText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
