package app.results.list

import adviews.AdItemBinding
import androidx.recyclerview.widget.RecyclerView
import viewbinding.PopularPlantItemBinding
import viewbinding.SearchPlantItemBinding

/** SearchResultAdapter's ad row in search mode (0). */
class AdViewHolder(val adapter: SearchResultAdapter, val binding: AdItemBinding) : RecyclerView.ViewHolder(binding.root)

/** SearchResultAdapter's plant row in search mode (0). */
class PlantViewHolder(val binding: SearchPlantItemBinding) : RecyclerView.ViewHolder(binding.root)

/** SearchResultAdapter's ad row in popular-plant mode (1). */
class AdViewHolder2(val adapter: SearchResultAdapter, val binding: AdItemBinding) : RecyclerView.ViewHolder(binding.root)

/** SearchResultAdapter's plant row in popular-plant mode (1). */
class PlantViewHolder2(val binding: PopularPlantItemBinding) : RecyclerView.ViewHolder(binding.root)
