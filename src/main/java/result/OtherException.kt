/*
 * An exception with a text message; the no-argument constructor sets it to "Null data".
 */
package result

data class OtherException(
    val info: String
) : Exception() {
    constructor():this(
        info = "Null data"
    )
}
