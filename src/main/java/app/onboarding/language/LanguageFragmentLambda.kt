package app.onboarding.language

import app.onboarding.LanguageAdapter
import auth.SettingsSource
import com.norridor.ui.fragment.language.LanguageFragment

/**
 * Each instance returns one value picked by id: 0 and 1 read the onboarding config, 2 builds a
 * LanguageAdapter, and any other id opens the app's preferences.
 */
@Suppress("UNCHECKED_CAST")
class LanguageFragmentLambda<T>(val fragment: LanguageFragment, val id: Int) : Function0<T> {

    override fun invoke(): T {
        return when (id) {
            0 -> fragment.args.onboardingConfig
            1 -> fragment.onboardingConfig.admobTemplateType
            2 -> {
                LanguageAdapter(LanguagePickHandler(fragment))
            }
            else -> {
                SettingsSource(fragment.requireActivity().application)
            }
        } as T
    }
}
