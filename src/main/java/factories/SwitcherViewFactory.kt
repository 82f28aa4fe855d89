/*
 * ViewSwitcher.setFactory calls makeView to create both of the switcher's children, so the two
 * views it alternates between share the style picked here.
 */
package factories

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.content.ContextCompat
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.onboarding.OnboardingFragment

/** Makes the onboarding switchers' text views: kind 0 the title, any other kind the description. */
class SwitcherViewFactory(val fragment: OnboardingFragment, val kind: Int) : ViewSwitcher.ViewFactory {
    /**
     * requireContext throws if the fragment is not attached, so the switcher must request views
     * while the fragment has a context.
     */
    override fun makeView(): View = TextView(fragment.requireContext()).apply {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.primary_text_dark))
        if (kind == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            // Passing the current typeface keeps its family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
        } else {
            // Descriptions use 15sp and keep the default weight.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
    }
}
