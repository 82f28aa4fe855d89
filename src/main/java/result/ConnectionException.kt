/*
 * An exception that carries another exception as its full details.
 */
package result

data class ConnectionException(
    val fullExceptionInfo: Exception
) : Exception()
