/*
 * Shows any list of T with the platform's one-line list row. The caller supplies how to name an
 * item and receives taps through onItemClick, which does nothing by default.
 */
package collection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A plain list of items, one row each showing the item's [name]; tapping a row hands its item to [onItemClick]. */
open class NameListAdapter<T>(private val name: (T) -> String) : RecyclerView.Adapter<NameListAdapter.NameHolder>() {

    var onItemClick: (T) -> Unit = {}

    var items: List<T> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>) {
        // Replaces the whole list and redraws every row, with no diffing.
        items = list
        notifyDataSetChanged()
    }

    class NameHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NameHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: NameHolder, position: Int) {
        val item = items[position]
        holder.name.text = name(item)
        /**
         * Each bind sets a new listener holding this position's item, so a recycled row never
         * reports an item it showed earlier.
         */
        holder.name.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
