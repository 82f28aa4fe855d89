package sitedetail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant

/** A site's plants, one row each showing the plant's name; tapping a row hands its plant to [onItemClick]. */
class SiteDetailAdapter : RecyclerView.Adapter<SiteDetailAdapter.PlantHolder>() {

    var onItemClick: (MyPlant) -> Unit = {}

    var items: List<MyPlant> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<MyPlant>) {
        items = list
        notifyDataSetChanged()
    }

    class PlantHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlantHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: PlantHolder, position: Int) {
        val plant = items[position]
        holder.name.text = plant.plantName
        holder.name.setOnClickListener { onItemClick(plant) }
    }

    override fun getItemCount(): Int = items.size
}
