package app.plantlist

import androidx.recyclerview.widget.DiffUtil
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

/**
 * The plant lists' item comparison: plants (kinds 1, 9 and 10) are the same item when their ids
 * match, anything else (kind 0, categories) when equal.
 */
class DiffCallback<T : Any>(val kind: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        if (oldItem is PlantForSearch && newItem is PlantForSearch) oldItem.id == newItem.id else oldItem == newItem

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
