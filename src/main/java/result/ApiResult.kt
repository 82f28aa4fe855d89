package result

/**
 * Outcome of a backend call: [Success] with the decoded value, or [Failure] with the exception.
 */
sealed class ApiResult<out T>
