// Stand-in for Qonversion's entitlements callback (see Qonversion.kt).
package com.qonversion.android.sdk.listeners

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement

interface QonversionEntitlementsCallback {
    fun onSuccess(entitlements: Map<String, QEntitlement>)

    fun onError(error: QonversionError)
}
