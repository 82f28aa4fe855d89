/*
 * Mutable tree node: children link downward and parent upward, and toString prints the parent
 * chain recursively up to the root.
 */
package app.taxonomy

data class TaxonomyNode(
    var key: String? = null,
    val id: String? = null,
    var name: String? = null,
    val code: String? = null,
    var rank: Float? = null,
    var parent: TaxonomyNode? = null,
    val children: MutableList<TaxonomyNode> = mutableListOf(),
) {
    override fun toString(): String = "$key: $name (rank = $rank; parent = $parent)"
}
