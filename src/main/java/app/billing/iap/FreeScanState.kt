package app.billing.iap

/**
 * Free scans used so far and the number allowed.
 */
data class FreeScanState(@JvmField val used: Int, @JvmField val limit: Int)
