/*
 * Pairs the distribution map's ImageView with its LinearLayout, which getRoot returns. It finds no
 * views itself.
 */
package sections

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The overview's distribution map. */
class ImageSectionBinding(val rootLayout: LinearLayout, val distributionMapView: ImageView) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
