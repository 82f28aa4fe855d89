// Stand-in for Qonversion's QPurchaseOptions (see Qonversion.kt): the offer id the app asks for.
package com.qonversion.android.sdk.dto

class QPurchaseOptions internal constructor(val offerId: String?) {

    class Builder {
        private var offerId: String? = null

        fun setOfferId(offerId: String): Builder = apply { this.offerId = offerId }

        fun build(): QPurchaseOptions = QPurchaseOptions(offerId)
    }
}
