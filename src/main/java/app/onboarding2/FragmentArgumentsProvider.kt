/*
 * Supplies a value for a fragment-bound lazy property: type 0 returns the host activity, and any
 * other type returns the arguments Bundle, throwing IllegalStateException if that Bundle is null.
 */
package app.onboarding2

import com.norridor.ui.fragment.onboarding.OnBoardingModuleFragment

class FragmentArgumentsProvider(
    val fragment: OnBoardingModuleFragment,
    val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                // requireActivity throws if the fragment is not attached, so callers must only
                // invoke this while attached.
                return fragment.requireActivity()
            }
            else -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
        }
    }
}
