/*
 * A SearchAction holding a query; data class equality compares that string.
 */
package rendario.search

data class Search(val query: String) : SearchAction
