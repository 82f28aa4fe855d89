package ads.interstitial

import com.google.android.ump.FormError

/**
 * The outcome of a consent flow: a form error, no consent at all, some purposes and vendors (their counts), full
 * consent (allAction tells whether the caller had asked for the form itself), or the consent message shown.
 */
interface ConsentCallback {
    fun onError(error: FormError)

    fun onAllFailed()

    fun onSomeOptions(amoutPurpose: Int, amoutVendors: Int)

    fun onSuccess(allAction: Boolean)

    fun onMessageShown()
}
