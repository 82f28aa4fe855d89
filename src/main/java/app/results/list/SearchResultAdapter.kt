/*
 * Pages PlantForSearch results into a RecyclerView, using one of two row layouts chosen by the
 * constructor. Mode 0 uses search-item rows with a subtitle and a PlantSelectCallback. Mode 1 uses
 * popular-item rows and a Kotlin lambda. Ad rows fill a native ad through the shared AdManager
 * instance. Both onCreateViewHolder and onBindViewHolder branch on mode first, so holder types and
 * click casts depend on the constructor used.
 */
package app.results.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.veltelix.ads.NativeAdView
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

import androidx.paging.PagingDataAdapter
import app.plantlist.DiffCallback
import app.ads2.AdManager
import app.helpers.AppUtils
import adviews.AdItemBinding
import viewbinding.PopularPlantItemBinding
import viewbinding.SearchPlantItemBinding
import imagelisteners.PlantImageListener
import coil.Coil
import coil.request.ImageRequest
import searchcallbacks.PlantSelectCallback

class SearchResultAdapter : PagingDataAdapter<PlantForSearch, RecyclerView.ViewHolder> {

    /**
     * 0 for the PlantSelectCallback constructor and 1 for the lambda constructor; it decides the
     * holder classes, the row layout and how onItemClick is cast.
     */
    val mode: Int
    val activity: FragmentActivity
    /**
     * The key under which AdManager looks up, shows or loads the native ad; both constructors set
     * the same value.
     */
    val placementKey: String
    val showAds: Boolean
    /**
     * Typed Any because it holds either a PlantSelectCallback or a (PlantForSearch) -> Unit; the
     * click handlers cast it back according to mode.
     */
    val onItemClick: Any

    constructor(
        activity: FragmentActivity,
        showAds: Boolean,
        onItemClick: (PlantForSearch) -> Unit
    ) : super(DIFF_CALLBACK_PLANTS) {
        mode = 1
        this.activity = activity
        placementKey = "native_other"
        this.showAds = showAds
        this.onItemClick = onItemClick
    }

    constructor(
        activity: FragmentActivity,
        showAds: Boolean,
        onItemClick: PlantSelectCallback
    ) : super(DIFF_CALLBACK_ADS) {
        mode = 0
        this.activity = activity
        placementKey = "native_other"
        this.showAds = showAds
        this.onItemClick = onItemClick
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK_ADS = DiffCallback<PlantForSearch>(9)

        @JvmField
        val DIFF_CALLBACK_PLANTS = DiffCallback<PlantForSearch>(10)
    }

    /**
     * Position 0 is the ad type when ads are shown, in place of the first plant; without ads every
     * position is a plant.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && showAds) {
            return 1000
        }
        return 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType 1000 gets an ad holder and anything else a plant holder; onBindViewHolder
        // depends on this pairing when it casts non-ad holders.
        if (mode == 0) {
            if (viewType == 1000) {
                return AdViewHolder(
                    this@SearchResultAdapter,
                    AdItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            return PlantViewHolder(
                SearchPlantItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )

        } else {
            if (viewType == 1000) {
                return AdViewHolder2(
                    this@SearchResultAdapter,
                    AdItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            return PlantViewHolder2(
                PopularPlantItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (mode) {
            0 -> {
                if (holder is AdViewHolder) {
                    val adapter = holder.adapter
                    val binding = holder.binding
                    if (adapter.showAds) {
                        val root = binding.root as FrameLayout
                        AppUtils.makeVisible(root)
                        val adView = binding.adView as NativeAdView
                        val activity = adapter.activity
                        val placementKey = adapter.placementKey
                        // AdManager is created with this adapter's activity on the first ad bind,
                        // and every later bind reuses that instance.
                        if (AdManager.instance == null) {
                            AdManager.instance = AdManager(activity, 5)
                        }
                        val adManager = AdManager.instance!!
                        // A native ad already held for the placement is shown at once; otherwise
                        // one is loaded and shown into the same view.
                        if (adManager.hasNativeAd(placementKey)) {
                            adManager.showNativeAd(activity, placementKey, adView)
                        } else {
                            adManager.loadAndShowNative(activity, adView, placementKey)
                        }
                    } else {
                        val layoutParams = (binding.root as FrameLayout).layoutParams
                        layoutParams.height = 0
                        binding.root.layoutParams = layoutParams
                    }
                } else {
                    // getItem returns null for a paging placeholder, and such a row keeps whatever
                    // content its holder last showed.
                    val plant = getItem(position)
                    if (plant != null) {
                        val plantHolder = holder as PlantViewHolder
                        val binding = plantHolder.binding
                        // Title uses the first common name with its first letter upper-cased, or
                        // an empty string when it is missing or empty; for example, ["rose"] shows
                        // "Rose". The subtitle applies the same rule to the scientific name.
                        binding.text.text =
                            plant.commonNames?.firstOrNull()?.takeIf { it.isNotEmpty() }
                                ?.replaceFirstChar { it.uppercase() } ?: ""
                        binding.subtitle.text =
                            plant.scientificName?.takeIf { it.isNotEmpty() }
                                ?.replaceFirstChar { it.uppercase() } ?: ""
                        val imageView = binding.image
                        val imageUrl = plant.mainImage?.urlSmall ?: ""
                        val imageLoader = Coil.imageLoader(imageView.context)
                        val request = ImageRequest.Builder(imageView.context)
                        request.data(imageUrl)
                        request.target(imageView)
                        request.listener(PlantImageListener(22, imageView, plant))
                        imageLoader.enqueue(request.build())
                        // This cast holds because mode 0 comes only from the constructor that
                        // stores a PlantSelectCallback.
                        binding.root.setOnClickListener { (onItemClick as PlantSelectCallback).onSelect(plant) }
                    }
                }
            }

            else -> {
                if (holder is AdViewHolder2) {
                    val adapter = holder.adapter
                    val binding = holder.binding
                    if (adapter.showAds) {
                        val adView = binding.adView as NativeAdView
                        val activity = adapter.activity
                        val placementKey = adapter.placementKey
                        if (AdManager.instance == null) {
                            AdManager.instance = AdManager(activity, 5)
                        }
                        val adManager = AdManager.instance!!
                        if (adManager.hasNativeAd(placementKey)) {
                            adManager.showNativeAd(activity, placementKey, adView)
                        } else {
                            adManager.loadAndShowNative(activity, adView, placementKey)
                        }
                    } else {
                        val layoutParams = (binding.root as FrameLayout).layoutParams
                        layoutParams.height = 0
                        binding.root.layoutParams = layoutParams
                    }
                } else {
                    val plant = getItem(position)
                    if (plant != null) {
                        val plantHolder = holder as PlantViewHolder2
                        val binding = plantHolder.binding
                        // Mode 1 rows show only the common name and the image; their layout
                        // binding has no subtitle.
                        binding.text.text =
                            plant.commonNames?.firstOrNull()?.takeIf { it.isNotEmpty() }
                                ?.replaceFirstChar { it.uppercase() } ?: ""
                        val imageView = binding.image
                        val imageUrl = plant.mainImage?.urlSmall ?: ""
                        val imageLoader = Coil.imageLoader(imageView.context)
                        val request = ImageRequest.Builder(imageView.context)
                        request.data(imageUrl)
                        request.target(imageView)
                        request.listener(PlantImageListener(20, imageView, plant))
                        imageLoader.enqueue(request.build())
                        // The unchecked cast holds because mode 1 is set only by the constructor
                        // that takes a lambda.
                        @Suppress("UNCHECKED_CAST")
                        binding.root.setOnClickListener { (onItemClick as (PlantForSearch) -> Unit)(plant) }
                    }
                }
            }
        }
    }
}
