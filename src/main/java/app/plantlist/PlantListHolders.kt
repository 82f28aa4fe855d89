package app.plantlist

import androidx.recyclerview.widget.RecyclerView
import app.binding.PlantCategoryItemBinding
import viewbinding.PopularPlantItemBinding

/** PlantListAdapter's category row; radius rounds its image's corners. */
class CategoryViewHolder(val binding: PlantCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val radius: Float = binding.root.resources.displayMetrics.density * 8f
}

/** PlantListAdapter's plant tile. */
class PlantViewHolder(val binding: PopularPlantItemBinding) : RecyclerView.ViewHolder(binding.root)
