package app.category

import android.content.Context
import com.nordevio.plant.identifier.diagnosis.R

/**
 * The plant categories that explore lists and the backend's plant search filters by.
 */
enum class PlantCategory(private val labelRes: Int) {
    FLOWERS(R.string.category_flowers), FRUITS(R.string.category_fruits), VEGETABLES(R.string.category_vegetables),
    CACTI(R.string.category_cacti), CREEPERS(R.string.category_creepers), TREES(R.string.category_trees),
    WEEDS(R.string.category_weeds), TOXIC(R.string.category_toxic), SHRUBS(R.string.category_shrubs),
    HERBS(R.string.category_herbs);

    /** The name on the explore tab's category row. */
    fun getLabel(context: Context): String = context.getString(labelRes)

    /** The title of the category's plant list. */
    fun getTitle(context: Context): String = context.getString(R.string.category_title, getLabel(context))

    companion object {
        /** Every category, in the order explore lists them. */
        val all: List<PlantCategory> = entries.toList()
    }
}
