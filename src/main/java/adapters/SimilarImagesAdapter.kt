package adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.nordevio.plant.identifier.diagnosis.R

/** The overview's photo gallery: one image a row; a tap opens the gallery at it. */
class SimilarImagesAdapter(private val onOpen: (String, Int) -> Unit) :
    ListAdapter<String, SimilarImagesAdapter.ImageHolder>(DIFF) {

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val image = ImageView(parent.context)
        val size = parent.resources.getDimensionPixelSize(R.dimen.similar_image_size)
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(image)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val url = getItem(position)
        holder.image.load(url) { placeholder(R.drawable.ic_img_loading_bg) }
        holder.image.setOnClickListener { onOpen(url, holder.bindingAdapterPosition) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
