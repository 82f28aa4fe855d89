package databinding

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** View binding of layout fragment_onboarding: the app onboarding's video pager, texts, dots and continue button. */
class FragmentOnboardingBinding(
    private val rootView: ConstraintLayout,
    val continueBtn: TextView,
    val dotsIndicator: DotsIndicator,
    val gradientArea: View,
    val obDescSwitcher: TextSwitcher,
    val obTitleSwitcher: TextSwitcher,
    val videoViewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
