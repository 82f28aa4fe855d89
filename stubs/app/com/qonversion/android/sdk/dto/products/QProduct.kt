// Stand-in for Qonversion's QProduct (see Qonversion.kt): only the id the app reads.
package com.qonversion.android.sdk.dto.products

data class QProduct(val qonversionID: String)
