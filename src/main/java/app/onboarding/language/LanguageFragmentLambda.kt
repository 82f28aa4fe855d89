package app.onboarding.language

import app.callbacks.LambdaDispatcher
import app.media.MediaManager
import app.onboarding.LanguageAdapter
import com.norridor.ui.fragment.language.LanguageFragment

/**
 * Each instance returns one value picked by id: 0 and 1 read the onboarding config, 2 builds a
 * LanguageAdapter, and any other id creates a MediaManager.
 */
class LanguageFragmentLambda(val fragment: LanguageFragment, val id: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (id) {
            0 -> fragment.viewModel.value.onboardingConfig
            1 -> fragment.onboardingConfig.value.languageOptions
            2 -> {
                val selectedInt = 5
                LanguageAdapter(LambdaDispatcher(fragment, selectedInt))
            }
            else -> {
                MediaManager(fragment.requireContext())
            }
        }
    }
}
