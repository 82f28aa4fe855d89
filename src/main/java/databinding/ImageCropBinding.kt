/*
 * Carries the crop screen's views, including the cropper widget and a native ad view, as read-only
 * constructor properties.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView
import com.veltelix.ads.NativeAdView

/** Binding of fragment_image_crop. */
class ImageCropBinding(
    val rootView: ConstraintLayout,
    val cropBtn: LinearLayout,
    val cropImageView: CropImageView,
    val nativeAdCrop: NativeAdView,
    val retakeArea: LinearLayout,
    val snapTipsArea: LinearLayout,
) : ViewBinding {
    /**
     * Hands back the root for the ViewBinding contract.
     */
    override fun getRoot(): View = rootView
}
