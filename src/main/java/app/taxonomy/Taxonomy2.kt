/*
 * Scores a taxonomy tree from one row of model output and walks it greedily from the life node
 * down. Leaf scores come from the output array at each leaf's id, and each inner node gets the sum
 * of its children's scores. predict then adds the life node and, at each level, the
 * highest-scoring child, giving one Prediction per level along a single path. computeScores must
 * run on the tree before the walk, since the walk only reads its map.
 */
package app.taxonomy

data class Taxonomy2(
    val leaves: MutableList<TaxonomyNode> = mutableListOf(),
    var lifeNode: TaxonomyNode? = null,
    val nodeByKey: HashMap<String, TaxonomyNode> = hashMapOf(),
    val nodes: MutableList<TaxonomyNode> = mutableListOf()
) {

    fun predict(predictions: HashMap<Int, Array<FloatArray>>): List<Prediction> {
        // Only the first row under key 0 is used; a missing key throws NullPointerException.
        val p = predictions[0]!![0]
        val scores = if (lifeNode == null) {
            mapOf<String, Float>()
        } else {
            computeScores(p, lifeNode!!)
        }
        val predictions = mutableListOf<Prediction>()
        lifeNode?.let { life ->
            // Add life node
            predictions.add(Prediction(life, (score(scores, life) ?: 0f).toDouble()))
            var children = life.children.toList()
            while (children.isNotEmpty()) {
                var bestChild: TaxonomyNode? = null
                // Starting at -1 means a child scored 0 can win, but a child with no score, also
                // taken as -1, never beats it; if no child has a score, bestChild stays null and
                // the walk ends.
                var bestScore = -1f
                children.forEach {
                    val s =  (score(scores, it) ?: -1f)
                    if (s > bestScore) { bestChild = it; bestScore = s }
                }
                if (bestChild != null) {
                    predictions.add(Prediction(bestChild, bestScore.toDouble()))
                }
                children = bestChild?.children?.toList() ?: listOf()
            }
        }
        return predictions.toList()
    }

    override fun toString(): String =
        "Taxonomy(leaves=$leaves, lifeNode=$lifeNode, nodeByKey=$nodeByKey, nodes=$nodes)"


    companion object {

        @JvmStatic
        fun computeScores(p: FloatArray, claz: TaxonomyNode): HashMap<String, Float> {
            val result = hashMapOf<String, Float>()
            if (claz.children.isNotEmpty()) {
                // Node is not a leaf - calculate score by iterating over children classes and sum
                // their scores
                var sumScore = 0.0f
                claz.children.toList().forEach {
                    result.putAll(computeScores(p, it))
                }
                claz.children.toList().forEach {
                    sumScore += score(result, it) ?: 0.0f
                }
                // Nodes without a key add nothing to the map, so their parent counts them as 0.
                claz.key?.let { result[it] = sumScore }
            } else {
                // Calculate score for leaf
                val score = claz.id?.let { p[it.toInt()] } ?: 0.0f
                claz.key?.let { result[it] = score }
            }
            return result
        }

        private fun score(scores: Map<String, Float>, c: TaxonomyNode): Float? = scores[c.key]

    }
}
