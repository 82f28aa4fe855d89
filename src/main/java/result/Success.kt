package result

/**
 * A successful ApiResult whose value may be null, so callers must check it.
 */
data class Success(
    val value: Any?
) : ApiResult()
