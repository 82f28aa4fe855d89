package app.plantlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlantCategoryItemBinding
import viewbinding.PopularPlantItemBinding
import app.category.CategoryItem
import quaroNia.QuaroNiaHandler
import app.image.PlantImageListener
import app.search.PlantListener
import coil.load
import coil.transform.RoundedCornersTransformation
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import java.util.Locale

/** Shows plant categories (viewType 0) or plants from a search (viewType 1). */
class PlantListAdapter private constructor(
	val viewType: Int,
	val listener: Any,
	diffCallback: DiffUtil.ItemCallback<Any>,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
	/**
	 * The argument matches the adapter's viewType for each kind of list.
	 */
	companion object {
		val CATEGORY_DIFF_CALLBACK = DiffCallback(0)

		val PLANT_DIFF_CALLBACK = DiffCallback(1)
	}

	/**
	 * The listener's type fixes the mode: QuaroNiaHandler gives categories (0),
	 * PlantListener gives search plants (1); it never changes afterwards.
	 */
	constructor(listener: QuaroNiaHandler) : this(0, listener, CATEGORY_DIFF_CALLBACK)
	constructor(listener: PlantListener) : this(1, listener, PLANT_DIFF_CALLBACK)

	/**
	 * Branches on the adapter's own viewType, not the parameter, so all rows in one adapter share
	 * a layout.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (this.viewType) {
			0 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.plant_category_item, parent, false)
				// A missing view fails here with its resource name in the message, not later while
				// binding.
				val image = view.findViewById<ImageView>(R.id.category_img)
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.category_img)
					)
				val name = view.findViewById<TextView>(R.id.category_name_txt)
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.category_name_txt)
					)
				CategoryViewHolder(PlantCategoryItemBinding(view as ConstraintLayout, image, name, 1))
			}

			else -> PlantViewHolder(
				PopularPlantItemBinding.inflate(
					LayoutInflater.from(parent.context), parent
				)
			)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (viewType) {
			0 -> {
				val vh = holder as CategoryViewHolder
				// A null item leaves the holder unchanged.
				val category = getItem(position) as CategoryItem? ?: return
				val onClick = AdapterClickAction(0, this, category)

				// No else branch, so a new CategoryItem entry must get a drawable here before this
				// compiles.
				val imageResId = when (category) {
					CategoryItem.FLOWERS -> R.drawable.ic_flowers
					CategoryItem.FRUITS -> R.drawable.ic_fruit
					CategoryItem.VEGETABLES -> R.drawable.ic_vegetables
					CategoryItem.CACTI -> R.drawable.ic_cacti
					CategoryItem.CREEPERS -> R.drawable.ic_creepers
					CategoryItem.TREES -> R.drawable.ic_trees
					CategoryItem.WEEDS -> R.drawable.ic_weeds
					CategoryItem.TOXIC -> R.drawable.ic_toxic
					CategoryItem.SHRUBS -> R.drawable.ic_shrubs
					CategoryItem.HERBS -> R.drawable.ic_herbs
				}
				vh.binding.image.load(imageResId) {
					transformations(RoundedCornersTransformation(vh.radius))
				}
				vh.binding.text.text = category.getLabel(vh.binding.root.context)
				vh.binding.root.setOnClickListener(ItemClickListener(onClick, 0))
			}

			else -> {
				val vh = holder as PlantViewHolder
				val plant = getItem(position) as PlantForSearch? ?: return
				val onClick = PlantClickAction(this, plant, position, 0)

				// First common name with its first letter upper-cased under Locale.ROOT, so "rose"
				// shows "Rose" on any device locale; empty when there are no names.
				vh.binding.text.text =
					plant.commonNames?.firstOrNull()?.replaceFirstChar { it.uppercase(Locale.ROOT) }
						?: ""

				// A missing image gives an empty URL, never null.
				vh.binding.image.load(plant.mainImage?.urlSmall ?: "") {
					listener(PlantImageListener(1, vh, plant))
				}

				vh.binding.root.setOnClickListener(ItemClickListener(onClick, 1))
			}
		}
	}
}
