package collection

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the lists that CollectionView drives: the items are kept by an AsyncListDiffer, which compares them by
 * equality.
 */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Any?>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    })

    /** The items shown now. */
    val items: List<Any?> get() = differ.currentList

    fun submitList(list: List<Any?>) = differ.submitList(list)

    override fun getItemCount(): Int = differ.currentList.size
}
