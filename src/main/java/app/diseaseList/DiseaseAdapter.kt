/*
 * Pages CommonDisease items into a RecyclerView as either an ad row or disease rows, told apart by
 * view type. onCreateViewHolder inflates AdItemBinding or SearchPlantItemBinding for the type.
 * onBindViewHolder either fills the native ad through the shared AdManager.instance, or binds the
 * title, scientific name and thumbnail of the disease at that position. Item diffing uses the
 * shared DIFF_CALLBACK.
 */
package app.diseaseList

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import adviews.AdItemBinding
import app.ads2.AdManager
import app.evvinix.TextHelpers
import app.helpers.AppUtils
import app.plantlist.DiffCallback
import coil.Coil
import coil.request.ImageRequest
import com.veltelix.ads.NativeAdView
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import imagelisteners.PlantImageListener
import viewbinding.SearchPlantItemBinding
import java.util.Locale

/**
 * With ads the first row is the native ad slot, in place of the first disease; without ads every
 * position is a disease row.
 */
class DiseaseAdapter(
    val activity: FragmentActivity,
    val showAds: Boolean,
    val onItemClick: Function1<CommonDisease, Unit>
) : PagingDataAdapter<CommonDisease, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {
    /**
     * Placement key used for every check, show and load of a native ad on the ad row.
     */
    val placementKey: String = "native_other"

    override fun getItemViewType(position: Int): Int {
        // 1000 marks the ad row, and onCreateViewHolder keys on it. Position 0 is the ad row only
        // when ads are shown.
        return if (position == 0 && showAds) 1000 else 1
    }

    /**
     * Any view type other than 1000 gets a disease row, so type 1 from getItemViewType lands in
     * the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1000) {
            val binding = AdItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            // AdViewHolder gets the adapter itself, so binding reads showAds, activity and
            // placementKey through it.
            AdViewHolder(this, binding)
        } else {
            val binding = SearchPlantItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            DiseaseViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            val adapter = holder.adapter
            val binding = holder.binding
            if (adapter.showAds) {
                val root = binding.root as FrameLayout
                AppUtils.makeVisible(root)
                val nativeAdView = binding.adView as NativeAdView
                val activity = adapter.activity
                val key = adapter.placementKey
                // Creates the shared AdManager on the first ad bind; later binds, from any
                // adapter, reuse that instance.
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity, 5)
                }
                val instance = AdManager.instance!!
                // A native ad already held for the key is shown at once; otherwise one is loaded
                // and shown into the same view.
                if (instance.hasNativeAd(key)) {
                    instance.showNativeAd(activity, key, nativeAdView)
                } else {
                    instance.loadAndShowNative(activity, nativeAdView, key)
                }
            } else {
                // Collapse the ad row when ads are disabled
                val layoutParams = (binding.root as FrameLayout).layoutParams
                layoutParams.height = 0
                binding.root.layoutParams = layoutParams
            }
        } else {
            // getItem can return null for a Paging placeholder, and then nothing is bound to the
            // row.
            val commonDisease = getItem(position)
            if (commonDisease != null) {
                // The cast holds because onCreateViewHolder creates only AdViewHolder or
                // DiseaseViewHolder.
                val diseaseViewHolder = holder as DiseaseViewHolder
                // A row click hands the bound disease to onItemClick.
                val item = diseaseViewHolder.binding
                (item.root as ConstraintLayout).setOnClickListener { onItemClick(commonDisease) }
                val secondary = item.text as TextView
                val name = commonDisease.name
                var displayName: String?
                if (name != null && name.length != 0) {
                    var name2 = commonDisease.name
                    if (name2 != null) {
                        // Indexing [0] needs at least one character, so an empty string skips the
                        // helpers and is only trimmed.
                        if (name2.length > 0) {
                            val sb = StringBuilder()
                            // The first character, upper-cased with Locale.ROOT, and the rest from
                            // index 1 go through TextHelpers with one shared StringBuilder; the
                            // string appendSubstring returns replaces the name and is then
                            // trimmed.
                            TextHelpers.appendUpperCase(
                                name2[0].toString(),
                                Locale.ROOT,
                                "toUpperCase(...)",
                                sb
                            )
                            name2 = TextHelpers.appendSubstring(name2, 1, "substring(...)", sb)
                        }
                        displayName = name2?.trim()
                    } else {
                        displayName = null
                    }
                } else {
                    val details = commonDisease.details
                    val commonNames = if (details != null) details.commonNames else null
                    var firstName = if (commonNames != null) commonNames.firstOrNull() else null
                    if (firstName != null) {
                        if (firstName.length > 0) {
                            val sb = StringBuilder()
                            TextHelpers.appendUpperCase(
                                firstName[0].toString(),
                                Locale.ROOT,
                                "toUpperCase(...)",
                                sb
                            )
                            firstName = TextHelpers.appendSubstring(firstName, 1, "substring(...)", sb)
                        }
                        displayName = firstName?.trim()
                    } else {
                        displayName = null
                    }
                }
                // The text is set on every bind, even to "", so a recycled row never keeps the
                // previous disease's title.
                secondary.text = displayName ?: ""
                val quaternary = item.subtitle as TextView
                val details2 = commonDisease.details
                // The subtitle gets the same treatment from details.scientificName; missing
                // details or a missing scientific name show "".
                var scientificNameText: String? = null
                if (details2 != null) {
                    var scientificName = details2.scientificName
                    if (scientificName != null) {
                        if (scientificName.length > 0) {
                            val sb2 = StringBuilder()
                            TextHelpers.appendUpperCase(
                                scientificName[0].toString(),
                                Locale.ROOT,
                                "toUpperCase(...)",
                                sb2
                            )
                            scientificName = TextHelpers.appendSubstring(scientificName, 1, "substring(...)", sb2)
                        }
                        scientificNameText = scientificName?.trim()
                    }
                }
                quaternary.text = scientificNameText ?: ""
                val tertiary = item.image as ImageView
                // Only the first similar image's urlSmall is used; a missing list, an empty list
                // or a null entry gives "".
                val similarImages = commonDisease.similarImages
                var imageUrl: String? = null
                if (similarImages != null) {
                    val image = similarImages.firstOrNull()
                    if (image != null) {
                        imageUrl = image.urlSmall
                    }
                }
                val url = imageUrl ?: ""
                val imageLoader = Coil.imageLoader(tertiary.context)
                val requestBuilder = ImageRequest.Builder(tertiary.context)
                requestBuilder.data(url)
                requestBuilder.target(tertiary)
                // The listener gets the target view and the disease being bound.
                requestBuilder.listener(PlantImageListener(18, tertiary, commonDisease))
                imageLoader.enqueue(requestBuilder.build())
            }
        }
    }

    companion object {
        /**
         * One callback, shared by every instance of the adapter, compares paged items.
         */
        @JvmField
        val DIFF_CALLBACK = DiffCallback<CommonDisease>(7)
    }
}
