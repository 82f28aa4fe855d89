/*
 * Adapts a Qonversion entitlements callback to two flows, chosen by which public constructor built
 * it: mode 0 checks premium access and mode 1 restores purchases. Each result is first reported to
 * the SubscriptionManager through setBusy and then to the failure or success lambda. onSuccess is
 * stored as a general Function and cast back to its real type when called. Mode 0 always pairs
 * with a no-argument lambda and mode 1 with a (String?) lambda, so the mode and lambda type must
 * stay matched.
 */
package app.core2

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.entitlements.QEntitlementRenewState
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback

class EntitlementCallback private constructor(
    private val mode: Int,
    private val billing: SubscriptionManager,
    private val onFailure: () -> Unit,
    private val onSuccess: Function<Unit>
) : QonversionEntitlementsCallback {

    // Premium check
    constructor(
        billing: SubscriptionManager,
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ) : this(0, billing, onFailure, onSuccess)

    // Restore
    constructor(
        onFailure: () -> Unit,
        billing: SubscriptionManager,
        onSuccess: (String?) -> Unit
    ) : this(1, billing, onFailure, onSuccess)

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        when (mode) {
            0 -> {

                entitlements.forEach { (id, entitlement) ->
                    "id: ${entitlement.id}"
                    "expirationDate: ${entitlement.expirationDate}"
                    "isActive: ${entitlement.isActive}"
                    "productId: ${entitlement.productId}"
                    "renewState: ${entitlement.renewState}"
                }

                // Only the first active entitlement in the map's iteration order is examined; any
                // others are ignored.
                val active = entitlements.values.firstOrNull { it.isActive }
                if (active != null) {
                    // Access is granted only when that entitlement will renew and expires later
                    // than now, or when it is non-renewable. A null expiration date counts as 0,
                    // so a renewing entitlement without one fails. Example: WillRenew expiring an
                    // hour ago calls setBusy(false) and onFailure.
                    if ((active.renewState == QEntitlementRenewState.WillRenew && (active.expirationDate?.time ?: 0L) > System.currentTimeMillis())
                        || active.renewState == QEntitlementRenewState.NonRenewable
                    ) {

                        // Доступ куплен
                        SubscriptionManager.setBusy(billing, true)
                        @Suppress("UNCHECKED_CAST")
                        (onSuccess as () -> Unit)()
                    } else {
                        // Доступ не куплен
                        SubscriptionManager.setBusy(billing, false)
                        onFailure()
                    }
                } else {
                    // Доступ не куплен, у пользователя нет ни одной активированной сущности
                    SubscriptionManager.setBusy(billing, false)
                    onFailure()
                }
            }
            else -> {
                "Restore entitlements: $entitlements"

                // Restore mode accepts any active entitlement, whatever its renew state, and
                // passes its productId, possibly null, to the success lambda.
                val active = entitlements.values
                    .firstOrNull { it.isActive }

                if (active != null && active.isActive) {
                    "Restore success: $active"
                    SubscriptionManager.setBusy(billing, true)

                    @Suppress("UNCHECKED_CAST")
                    (onSuccess as (String?) -> Unit)(active.productId)
                } else {
                    "Restore failed: $active"
                    SubscriptionManager.setBusy(billing, false)
                    onFailure()
                }
            }
        }
    }

    override fun onError(error: QonversionError) {
        when (mode) {
            0 -> {
                "Check Premium Error: ${error.description}"
                SubscriptionManager.setBusy(billing, false)
                onFailure()
            }
            else -> {
                "Restore Error: ${error.description}"
                // Unlike mode 0, a restore error calls onFailure without calling setBusy.
                onFailure()
            }
        }
    }

}
