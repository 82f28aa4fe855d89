/*
 * A SearchAction holding a query string; equality compares that string.
 */
package rendario.search

data class Scroll(val currentQuery: String) : SearchAction
