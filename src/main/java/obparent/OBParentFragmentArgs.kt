/*
 * Carries the onboarding config between screens in a Bundle. toBundle stores it as a Serializable
 * under "onboardingConfig", and fromBundle reads that same key back, so both sides must use one
 * key name.
 */
package obparent

import android.os.Bundle
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig
import java.io.Serializable

/** The OB parent's argument, passed on unchanged to the language or onboarding screen. */
data class OBParentFragmentArgs(val onboardingConfig: OnboardingConfig) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("onboardingConfig", onboardingConfig as Serializable) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): OBParentFragmentArgs {
            // Sets the class loader before the read so the bundle can rebuild the config's class.
            bundle.classLoader = OBParentFragmentArgs::class.java.classLoader
            // A missing key and a stored null both end in the exception, while a value of another
            // type fails at the cast instead.
            val onboardingConfig = bundle.get("onboardingConfig") as OnboardingConfig?
                ?: throw IllegalArgumentException("Required argument \"onboardingConfig\" is missing or null")
            return OBParentFragmentArgs(onboardingConfig)
        }
    }
}
