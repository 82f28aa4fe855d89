package app.disease.list

import androidx.recyclerview.widget.RecyclerView
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import viewbinding.PopularPlantItemBinding

/** An "other diseases" row; a tap goes to its adapter's onItemClick. */
class DiseaseViewHolder(adapter: DiseaseAdapter, val binding: PopularPlantItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val onItemClick: (CommonDisease) -> Unit = adapter.onItemClick
}
