package app.databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView

/** View binding of layout fragment_native_full: the full-screen native ad and its loading placeholder. */
class NativeFullBinding(
    private val rootView: FrameLayout,
    val nativeAd: NativeAdView,
    val adLoading: ShimmerAdBinding,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
