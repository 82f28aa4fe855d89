package app.databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_onboarding_image: an onboarding module page's image and title. */
class OnboardingImageBinding(
    private val rootView: ConstraintLayout,
    val ivOnboarding: AppCompatImageView,
    val tvTitleOnboarding: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
