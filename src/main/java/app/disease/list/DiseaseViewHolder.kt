package app.disease.list

import androidx.recyclerview.widget.RecyclerView
import viewbinding.PopularPlantItemBinding

/** An "other diseases" row; a tap goes to its adapter's onItemClick. */
class DiseaseViewHolder(adapter: DiseaseAdapter, val binding: PopularPlantItemBinding) : RecyclerView.ViewHolder(binding.root)
