/*
 * A server failure state with optional error text, which the collector turns into no-result
 * errorCode 2.
 */
package app.capturedimage

public data class ServerFailError(
    public val error: String? = null,
) : CapturedImageState
