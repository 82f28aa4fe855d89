package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.veltelix.ads.NativeAdView

/** View binding of layout fragment_onboarding_module: the page pager, the next button and the native-ad area under it. */
class FragmentOnboardingModuleBinding(
    private val rootView: FrameLayout,
    val viewPager: ViewPager2,
    val nextButton: TextView,
    val adContainer: View,
    val nativeContainer: NativeAdView,
    val adSubtitle: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
