package result

/**
 * A failed ApiResult carrying its error; the Nothing type argument means it holds no value.
 */
data class Failure(
    val error: Exception
) : ApiResult<Nothing>()
