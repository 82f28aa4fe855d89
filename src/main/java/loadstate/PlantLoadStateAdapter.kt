package loadstate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.plant.identifier.diagnosis.R

/**
 * The header or footer row of a paged list: a progress bar while a page loads. kind 0 is a plant
 * grid's row, 1 a list's; both look the same.
 */
class PlantLoadStateAdapter(val kind: Int) : LoadStateAdapter<PlantLoadStateAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: View = view.findViewById(R.id.load_state_progress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_state, parent, false))

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
    }
}
