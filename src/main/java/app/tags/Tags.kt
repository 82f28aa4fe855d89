/*
 * Immutable string-to-string tag map, with EMPTY as a shared instance holding no tags.
 */
package app.tags

data class Tags(val tags: Map<String, String>) {
    companion object {
        val EMPTY = Tags(tags = emptyMap())
    }
}
