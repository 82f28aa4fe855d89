package app.disease.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import coil.request.ImageRequest
import databinding.OtherDiseasesItemBinding

/**
 * Lists CommonDisease rows, and onItemClick receives the disease of the tapped row.
 */
class DiseaseAdapter(
    val onItemClick: (CommonDisease) -> Unit
) : ListAdapter<CommonDisease, DiseaseViewHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CommonDisease>() {
            override fun areItemsTheSame(oldItem: CommonDisease, newItem: CommonDisease) = oldItem.name == newItem.name
            override fun areContentsTheSame(oldItem: CommonDisease, newItem: CommonDisease) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiseaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.other_diseases_item, parent, false)
        // missingId tracks which lookup failed, so the exception names the first absent view,
        // checking the image first and then the name text.
        var missingId = R.id.disease_img
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.disease_img)
        if (image != null) {
            missingId = R.id.disease_name_txt
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.disease_name_txt)
            if (text != null) {
                val binding = OtherDiseasesItemBinding(view as LinearLayout, image, text)
                return DiseaseViewHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: DiseaseViewHolder, position: Int) {
        val disease = getItem(position)
        // The name comes from a non-empty name, then the first common name, then an empty string.
        // Its first letter is uppercased, e.g. "leaf spot" becomes "Leaf spot".
        val name = (disease.name?.takeIf { it.isNotEmpty() }?.replaceFirstChar { it.uppercase() }
            ?: disease.details?.commonNames?.firstOrNull()?.replaceFirstChar { it.uppercase() }
            ?: "")
        val binding = holder.binding
        val imageView = binding.image
        // Without a similar image an empty URL is still enqueued; the loading background stands
        // in until an image loads.
        val imageUrl = disease.similarImages?.firstOrNull()?.url ?: ""
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        request.data(imageUrl)
        request.target(imageView)
        request.placeholder(R.drawable.ic_img_loading_bg)
        request.error(R.drawable.ic_img_loading_bg)
        imageLoader.enqueue(request.build())

        binding.text.text = name

        binding.root.setOnClickListener { holder.onItemClick(disease) }
    }
}
