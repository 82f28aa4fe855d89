package parsing

import app.taxonomy.TaxonomyNode

/**
 * Reads the rows of the classifier's taxonomy file (assets/taxonomy_v1.csv): key, parent key, name,
 * rank and, for leaves, the model output index.
 */
object ParseUtils {
    fun parseNode(line: String): TaxonomyNode {
        val columns = line.split(',').map { it.trim() }
        return TaxonomyNode(
            key = columns[0],
            code = columns.getOrNull(1)?.ifEmpty { null },
            name = columns.getOrNull(2),
            rank = columns.getOrNull(3)?.toFloatOrNull(),
            id = columns.getOrNull(4)?.ifEmpty { null }
        )
    }
}
