package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves OnboardingViewModel through Koin in the store of whatever owner ownerProducer returns.
 * NativeFullFragment passes its activity, so the instance lives in the activity's store.
 */
class ViewModelLazyFactory(
    val fragment: NativeFullFragment,
    val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val store = ownerProducer().viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(OnboardingViewModel::class, store, null, extras, null, scope, null)
    }
}
