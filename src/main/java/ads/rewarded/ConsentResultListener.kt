/*
 * Adapts a form dismissal into one of two lambdas: the error lambda for a non-null FormError, and
 * the success lambda otherwise.
 */
package ads.rewarded

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentResultListener(
    private val onSuccessListener: () -> Unit,
    private val onErrorListener: (FormError) -> Unit
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            onErrorListener(formError)
        } else {
            onSuccessListener()
        }
    }
}
