/*
 * Lists CommonDisease items in a RecyclerView, with ListAdapter diffing updates through a shared
 * DiffCallback. Each row is inflated from other_diseases_item and wrapped in a binding only after
 * both of its child views are found. Binding a row sets the display name, queues a Coil image load
 * for the first similar image and installs a click listener.
 */
package app.disease.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease

import app.plantlist.DiffCallback
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import imagelisteners.PlantImageListener
import viewbinding.PopularPlantItemBinding
import app.diagnosis.ui.MultiClickListener

class DiseaseAdapter(
    val onItemClick: (CommonDisease) -> Unit
) : ListAdapter<CommonDisease, DiseaseViewHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = DiffCallback<CommonDisease>(8)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiseaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.other_diseases_item, parent, false)
        // missingId names the lookup that failed, so the thrown error reports the first absent
        // child; it moves to the text id only after the image is found.
        var missingId = R.id.disease_img
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.disease_img)
        if (image != null) {
            missingId = R.id.disease_name_txt
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.disease_name_txt)
            if (text != null) {
                val binding = PopularPlantItemBinding(view as LinearLayout, image, text, 0)
                return DiseaseViewHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: DiseaseViewHolder, position: Int) {
        val disease = getItem(position)
        // Name fallback: a non-empty name wins, then the first common name, then an empty string.
        // For example, name "" with commonNames ["leaf spot"] gives "Leaf spot".
        val name = (disease.name?.takeIf { it.isNotEmpty() }?.replaceFirstChar { it.uppercase() }
            ?: disease.details?.commonNames?.firstOrNull()?.replaceFirstChar { it.uppercase() }
            ?: "")
        val binding = holder.binding
        val imageView = binding.image
        // With no similar images the request is still queued, using an empty string as its data.
        val imageUrl = disease.similarImages?.firstOrNull()?.url ?: ""
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
        request.data(imageUrl)
        request.target(imageView)
        request.listener(PlantImageListener(19, imageView, disease))
        imageLoader.enqueue(request.build())

        binding.text.text = name

        binding.root.setOnClickListener(MultiClickListener(4, this, disease))
    }
}
