/*
 * A successful ApiResult whose value may itself be null.
 */
package result

data class Success<out T>(
    val value: T?
) : ApiResult<T>()
