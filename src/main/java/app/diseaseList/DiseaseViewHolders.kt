package app.diseaseList

import adviews.AdItemBinding
import androidx.recyclerview.widget.RecyclerView
import viewbinding.SearchPlantItemBinding

/** DiseaseAdapter's native ad row. */
class AdViewHolder(val adapter: DiseaseAdapter, val binding: AdItemBinding) : RecyclerView.ViewHolder(binding.root)

/** DiseaseAdapter's disease row: image, name and scientific name. */
class DiseaseViewHolder(val binding: SearchPlantItemBinding) : RecyclerView.ViewHolder(binding.root)
