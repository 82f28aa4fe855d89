/*
 * Holds the navigation arguments of the onboarding module fragment, a single non-null
 * OnboardingConfig, and rebuilds them from a Bundle. fromBundle throws IllegalArgumentException
 * when the key is absent or maps to null. It throws UnsupportedOperationException when
 * OnboardingConfig is neither Parcelable nor Serializable.
 */
package app.onboarding2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig
import java.io.Serializable

data class OnBoardingModuleFragmentArgs(val onboardingConfig: OnboardingConfig) :
    NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): OnBoardingModuleFragmentArgs {
            // The class loader is set before reading so that a Parcelable of this app's own class
            // can be unmarshalled from the Bundle.
            bundle.setClassLoader(OnBoardingModuleFragmentArgs::class.java.classLoader)
            val __onboardingConfig : OnboardingConfig?
            if (bundle.containsKey("onboardingConfig")) {
                // This checks the declared class, not the stored value, so the outcome is the same
                // for every Bundle.
                if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java) ||
                        Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    // Casting to the nullable type lets a stored null through to the check below;
                    // a stored value of another type throws ClassCastException.
                    __onboardingConfig = bundle.get("onboardingConfig") as OnboardingConfig?
                } else {
                    throw UnsupportedOperationException(OnboardingConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__onboardingConfig == null) {
                    throw IllegalArgumentException("Argument \"onboardingConfig\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"onboardingConfig\" is missing and does not have an android:defaultValue")
            }
            return OnBoardingModuleFragmentArgs(__onboardingConfig)
        }
    }
}
