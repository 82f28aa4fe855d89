/*
 * A state for a request in progress, with optional hint text, which the collector ignores.
 */
package app.capturedimage

public data class Loading(
    public val hintText: String? = null,
) : CapturedImageState
