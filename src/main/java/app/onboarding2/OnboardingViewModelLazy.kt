/*
 * Resolves OnboardingViewModel through Koin for OnBoardingModuleFragment and keeps it in the
 * ViewModelStore of whatever ownerProducer returns, using the fragment's default creation extras
 * and Koin scope.
 */
package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.norridor.ui.fragment.onboarding.OnBoardingModuleFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

class OnboardingViewModelLazy(
    val fragment: OnBoardingModuleFragment,
    val ownerProducer: FragmentArgumentsProvider,
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // Only a producer of type 0 passes this cast, because it returns the activity; the
        // arguments Bundle does not implement ViewModelStoreOwner.
        val owner = ownerProducer() as ViewModelStoreOwner
        val store = owner.viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(OnboardingViewModel::class, store, null, extras, null, scope, null)
    }
}
