/*
 * Holds a scored taxonomy node; the short constructor takes the node's rank, or 0 if unset.
 */
package app.taxonomy

data class Prediction(val node: TaxonomyNode, val probability: Double, val rank: Float) {
    constructor(secondNode: TaxonomyNode, probability: Double) : this(secondNode, probability, secondNode.rank ?: 0f)
}
