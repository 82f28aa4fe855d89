/*
 * Purchase result that carries the product the completed purchase was for.
 */
package app.iap

import com.qonversion.android.sdk.dto.products.QProduct

data class PurchaseSuccess(val purchasedProduct: QProduct) : PurchaseResult
