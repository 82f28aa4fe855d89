package ads.rewarded

import consent.ConsentError
import consent.FormDismissListener

class ConsentResultListener(
    private val onSuccessListener: () -> Unit,
    private val onErrorListener: (ConsentError) -> Unit
) : FormDismissListener {
    /**
     * A null error means success; exactly one of the two listeners runs.
     */
    override fun onFormDismissed(formError: ConsentError?) {
        if (formError != null) {
            onErrorListener(formError)
        } else {
            onSuccessListener()
        }
    }
}
