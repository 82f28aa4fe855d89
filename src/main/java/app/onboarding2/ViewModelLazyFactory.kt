package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.NativeAdViewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves NativeAdViewModel through Koin in the store of whatever owner ownerProducer returns.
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
        val scope = com.bumptech.glide.c_2.m(fragment)
        return resolveViewModel(NativeAdViewModel::class, store, null, extras, null, scope, null)
    }
}
