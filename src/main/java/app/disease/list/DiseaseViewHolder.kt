package app.disease.list

import androidx.recyclerview.widget.RecyclerView
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import databinding.OtherDiseasesItemBinding

/** One disease row; a tap hands the disease to the adapter's onItemClick. */
class DiseaseViewHolder(adapter: DiseaseAdapter, val binding: OtherDiseasesItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val onItemClick: (CommonDisease) -> Unit = adapter.onItemClick
}
