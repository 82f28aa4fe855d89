/*
 * Suspend function that returns true only when both arguments are true.
 */
package app.actions

object BooleanAnd : suspend (Boolean, Boolean) -> Boolean
{
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean = first and second
}
