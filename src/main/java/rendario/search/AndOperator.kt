/*
 * Combines two already evaluated flags with logical and.
 */
package rendario.search

object AndOperator {
    operator fun invoke(a: Boolean, b: Boolean): Boolean = a and b
}
