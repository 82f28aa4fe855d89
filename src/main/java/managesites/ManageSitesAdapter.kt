package managesites

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite

/** The user's sites, one row each showing the site's name; tapping a row hands its site to [onItemClick]. */
class ManageSitesAdapter : RecyclerView.Adapter<ManageSitesAdapter.SiteHolder>() {

    var onItemClick: (PlantSite) -> Unit = {}

    var items: List<PlantSite> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<PlantSite>) {
        items = list
        notifyDataSetChanged()
    }

    class SiteHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SiteHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: SiteHolder, position: Int) {
        val site = items[position]
        holder.name.text = site.siteName
        holder.name.setOnClickListener { onItemClick(site) }
    }

    override fun getItemCount(): Int = items.size
}
