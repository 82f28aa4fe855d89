// Stand-in for Qonversion's QEntitlement and QEntitlementRenewState (see Qonversion.kt): the fields the app reads.
package com.qonversion.android.sdk.dto.entitlements

import java.util.Date

data class QEntitlement(
    val id: String,
    val productId: String,
    val isActive: Boolean,
    val renewState: QEntitlementRenewState,
    val expirationDate: Date?,
)

enum class QEntitlementRenewState { NonRenewable, Unknown, WillRenew, Canceled, BillingIssue }
