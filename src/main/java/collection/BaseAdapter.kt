package collection

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter a CollectionView pages through: its list lives in [differ], and a [LoadingItem] in it
 * is drawn as a progress row. Subclasses create and bind the other rows.
 */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Diffs run on the submitting thread; the result is applied on the main thread.
    val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem || oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }).setBackgroundThreadExecutor { it.run() }.build()
    )

    val items: List<Any> get() = differ.currentList

    fun submitList(list: List<Any?>) = differ.submitList(list.filterNotNull())

    abstract fun onCreateItemHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindItem(holder: RecyclerView.ViewHolder, item: Any)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is LoadingItem) LOADING else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == LOADING) object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
        else onCreateItemHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item !is LoadingItem) onBindItem(holder, item)
    }

    private companion object {
        const val ITEM = 0
        const val LOADING = 1
    }
}
