/*
 * A connection failure state, which the collector turns into no-result errorCode 1.
 */
package app.capturedimage

public data class ConnectionFailError(
    public val error: String? = null,
) : CapturedImageState
