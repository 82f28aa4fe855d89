/*
 * Holds a solution's title and a list of content items of any type.
 */
package app.disease

data class DiseaseSolution(
    val title: String,
    val content: ArrayList<Any>
)
