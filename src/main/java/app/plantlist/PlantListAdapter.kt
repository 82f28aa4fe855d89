/*
 * Fills a RecyclerView with either plant categories or plant search results, one kind per adapter
 * instance. The secondary constructors set viewType, the listener and the diff callback together.
 * Both onCreateViewHolder and onBindViewHolder branch on that stored viewType, so every row in one
 * adapter uses the same holder class. Items are typed Any and cast on bind, so submitting the
 * wrong kind of item throws ClassCastException.
 */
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
import app.category.PlantCategory
import imagelisteners.PlantImageListener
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
	 * Shared by every adapter instance; each argument matches the viewType of the constructor that
	 * uses it.
	 */
	companion object {
		val CATEGORY_DIFF_CALLBACK = DiffCallback<Any>(0)

		val PLANT_DIFF_CALLBACK = DiffCallback<Any>(1)
	}

	/**
	 * The listener's type fixes the mode: a category callback gives categories (0),
	 * PlantListener gives search plants (1); it never changes afterwards.
	 */
	constructor(listener: (PlantCategory) -> Unit) : this(0, listener, CATEGORY_DIFF_CALLBACK)
	constructor(listener: PlantListener) : this(1, listener, PLANT_DIFF_CALLBACK)

	/**
	 * The viewType parameter is ignored, and the adapter's own viewType property picks the layout.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (this.viewType) {
			0 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.plant_category_item, parent, false)
				// Each category view is looked up by hand, and a missing id fails with its
				// resource name.
				val image = view.findViewById<ImageView>(R.id.category_img)
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.category_img)
					)
				val name = view.findViewById<TextView>(R.id.category_name_txt)
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.category_name_txt)
					)
				// The layout root must be a ConstraintLayout, or this cast throws.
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
				// A null item returns early, leaving the row with whatever it last showed.
				val category = getItem(position) as PlantCategory? ?: return

				// No else branch, so a new PlantCategory entry must get a drawable here before this
				// compiles.
				val imageResId = when (category) {
					PlantCategory.FLOWERS -> R.drawable.ic_flowers
					PlantCategory.FRUITS -> R.drawable.ic_fruit
					PlantCategory.VEGETABLES -> R.drawable.ic_vegetables
					PlantCategory.CACTI -> R.drawable.ic_cacti
					PlantCategory.CREEPERS -> R.drawable.ic_creepers
					PlantCategory.TREES -> R.drawable.ic_trees
					PlantCategory.WEEDS -> R.drawable.ic_weeds
					PlantCategory.TOXIC -> R.drawable.ic_toxic
					PlantCategory.SHRUBS -> R.drawable.ic_shrubs
					PlantCategory.HERBS -> R.drawable.ic_herbs
				}
				// Coil loads the drawable and rounds its corners by the holder's radius.
				vh.binding.image.load(imageResId) {
					transformations(RoundedCornersTransformation(vh.radius))
				}
				vh.binding.text.text = category.getLabel(vh.binding.root.context)
				// The cast holds because only the category constructor sets viewType 0, and that
				// constructor takes a (PlantCategory) -> Unit.
				@Suppress("UNCHECKED_CAST")
				vh.binding.root.setOnClickListener { (listener as (PlantCategory) -> Unit)(category) }
			}

			else -> {
				val vh = holder as PlantViewHolder
				// As with categories, a null item leaves the recycled row's old content.
				val plant = getItem(position) as PlantForSearch? ?: return

				// Uses the first common name with its first letter upper-cased, for example "rose"
				// becomes "Rose"; with no names the text is empty.
				vh.binding.text.text =
					plant.commonNames?.firstOrNull()?.replaceFirstChar { it.uppercase(Locale.ROOT) }
						?: ""

				// A missing small image URL is passed on as an empty string, and request events go
				// to a PlantImageListener holding the view and plant.
				vh.binding.image.load(plant.mainImage?.urlSmall ?: "") {
					listener(PlantImageListener(1, vh.binding.image, plant))
				}

				// The listener is cast on each click; viewType 1 comes only from the PlantListener
				// constructor.
				vh.binding.root.setOnClickListener { (listener as PlantListener).onPlantClick(plant) }
			}
		}
	}
}
