package factories

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.onboarding.OnboardingFragment

/** The onboarding pages' resources, in page order: kind 0 the titles, 1 the descriptions, 2 the thumbnails. */
class OnboardingInitializer(val fragment: OnboardingFragment, val kind: Int) : () -> List<Int> {
    override fun invoke(): List<Int> = when (kind) {
        0 -> listOf(R.string.ai_power, R.string.diagnose_cure, R.string.smart_care)
        1 -> listOf(R.string.identify_accurate_quick, R.string.keep_plants_vibrant, R.string.never_miss_task)
        else -> listOf(R.drawable.ic_ob_thumb_1, R.drawable.ic_ob_thumb_2, R.drawable.ic_ob_thumb_3)
    }
}
