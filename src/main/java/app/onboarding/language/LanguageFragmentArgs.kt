/*
 * Rebuilds the language screen's navigation arguments from a Bundle. fromBundle requires the
 * "onboardingConfig" key, reads its value as a Parcelable or Serializable OnboardingConfig and
 * wraps it, throwing IllegalArgumentException rather than returning when the key is absent or
 * holds null.
 */
package app.onboarding.language

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig
import java.io.Serializable

data class LanguageFragmentArgs(
  val onboardingConfig: OnboardingConfig
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LanguageFragmentArgs {
      // The bundle's class loader is set before any read so the stored OnboardingConfig can be
      // unmarshalled with this module's classes.
      bundle.classLoader = LanguageFragmentArgs::class.java.classLoader
      val __onboardingConfig : OnboardingConfig?
      if (bundle.containsKey("onboardingConfig")) {
        if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java) ||
            Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
          __onboardingConfig = bundle.get("onboardingConfig") as OnboardingConfig?
        } else {
          throw UnsupportedOperationException(OnboardingConfig::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected too, so the returned args never
        // carry a null config.
        if (__onboardingConfig == null) {
          throw IllegalArgumentException("""Argument "onboardingConfig" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"onboardingConfig\" is missing and does not have an android:defaultValue")
      }
      return LanguageFragmentArgs(__onboardingConfig)
    }
  }
}
