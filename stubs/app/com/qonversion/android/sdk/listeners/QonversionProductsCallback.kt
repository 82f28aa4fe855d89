// Stand-in for Qonversion's products callback (see Qonversion.kt).
package com.qonversion.android.sdk.listeners

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.products.QProduct

interface QonversionProductsCallback {
    fun onSuccess(products: Map<String, QProduct>)

    fun onError(error: QonversionError)
}
