package databinding

import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout onboard_video_item: primary is the root, secondary the thumbnail (img_view), extra the video (video_view). */
class OnboardVideoItemBinding(
    val primary: ConstraintLayout,
    val secondary: ImageView,
    val extra: VideoView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = primary
}
