package app.onboarding2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the onboarding module's pager and its pages (in the activity's store): currentPage is the type of the page
 * the pager shows, which the full-screen native ad page waits for ("advertisement").
 */
class OnboardingViewModel : ViewModel() {
    val currentPage = MutableLiveData<String>()
}
