package result

/**
 * A response whose HTTP status was not 2xx.
 */
data class HttpError(
    val status: Int
) : Exception()
