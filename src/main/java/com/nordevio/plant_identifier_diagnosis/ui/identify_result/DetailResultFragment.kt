/*
 * Shows one plant identification result. setupViews decodes a Plant from a JSON string and fills
 * the header, the accuracy prompt, the overview sections (description, health, taxonomy,
 * distribution, photos) and the care guide, then wires click, tab, scroll, share and rating
 * listeners. Every view it reads comes through binding, the ResultBinding that createBinding
 * assembles by hand from the inflated layout. The lazily read accuracy flag decides several
 * things: the health section, the prompt wording, the retake label, whether analytics are sent and
 * how back navigation runs. onCreate routes system back presses to handleBack.
 */
package com.nordevio.plant_identifier_diagnosis.ui.identify_result

import adapters.SimilarImagesAdapter
import adconfig.AdConfigManager
import adconfig.PlacementConfig
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import care.ReportSender
import coil.load
import coil.transform.RoundedCornersTransformation
import com.veltelix.ads.NativeAdView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.ui.base.ReadMoreTextView
import viewbinding.DiseaseCauseBinding
import viewbinding.OtherDiseasesBinding
import databinding.PlantCareLevelBinding
import databinding.PlantHealthAreaBinding
import databinding.PlantInfoCareGuideBinding
import databinding.ResultBinding
import feedback.LayoutAccurateAskBinding
import app.diagnosis.ui.DetailResultRunnable
import app.diagnosis.ui.ResultViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.diagnosis.ui.DetailResultAction
import app.diagnosis.ui.DetailResultArgs
import app.diagnosis.ui.GalleryOpenCallback
import app.diagnosis.ui.ImageLoadTarget
import app.diagnosis.ui.MultiClickListener
import app.diagnosis.ui.PlantCareClickListener
import app.diagnosis.ui.RatingBarListener
import app.diagnosis.ui.ResultClickListener
import app.diagnosis.ui.ResultFragmentProvider
import app.diagnosis.ui.ShareClickListener
import app.diagnosis.ui.ScrollOffsetListener
import app.diagnosis.ui.TabSelectionListener
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json
import layouts.InfoRowsBinding
import overview.OverviewBinding
import sections.ImageSectionBinding
import sections.RateExpBinding
import app.core3.WorkRepository
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.helpers.AppUtils

/**
 * The lazy fields below each compute their value once, on first read, and cache it. They are typed
 * Any?, so every read site casts; a value of the wrong type fails at that cast, not here.
 */
class DetailResultFragment : BaseBindingFragment<ResultBinding>() {

    /**
     * navArgs reads the fragment's arguments Bundle on first access and throws
     * IllegalStateException if the fragment has no arguments.
     */
    val args by navArgs<DetailResultArgs>()
    /**
     * Read as a String and decoded in setupViews. If the cast or the JSON decoding fails,
     * setupViews throws before any view is filled.
     */
    val plantJson: Lazy<Any?> = lazy(DetailResultAction(this, 0))
    /**
     * Used two ways: as a local file path for the small image, and as the first choice for the
     * health image. An empty string hides the small image frame and makes the health image fall
     * back to the plant's main image URL.
     */
    val imageUrl: Lazy<Any?> = lazy(DetailResultAction(this, 1))
    /**
     * Read only through isResultAccurate, which casts it to a non-null Boolean.
     */
    val isAccurate: Lazy<Any?> = lazy(DetailResultAction(this, 2))
    /**
     * SYNCHRONIZED is also the default mode of lazy. The value is cast to SubscriptionManager at
     * every read.
     */
    val userState: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ResultFragmentProvider(this, 0))
    /**
     * Casts on every call. Only the lazy caches the underlying object.
     */
    val subscriptionManager: SubscriptionManager get() = userState.value as SubscriptionManager
    /**
     * Cast to IdentifyController and read only on the accurate branch of setupViews, so for other
     * results it is never computed.
     */
    val healthState: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ResultFragmentProvider(this, 1))
    /** The like/dislike answer of this result. */
    val viewModel: ResultViewModel by viewModel()

    /**
     * The steps follow one order: decode the plant first, because the scroll, image, share, health
     * and gallery listeners all capture it; then fill the views section by section; and load ads
     * last.
     */
    override fun setupViews() {
        AppUtils.logScreenView(this, "DetailResultFragment")
        logEvent("result_show", null)
        // Throws if plantJson is not valid JSON for Plant.serializer(). Nothing is caught here.
        val plant = Json.decodeFromString(Plant.serializer(), plantJson.value as String)
        // These Ref cells are handed to ScrollOffsetListener. Any writes it makes last across
        // offset callbacks, because the listener and this method share the same objects, not
        // copies.
        val isShow = Ref.BooleanRef()
        // Both cells get their starting values before the listener is attached, so its first
        // callback sees true and -1.
        isShow.element = true
        val scrollRange = Ref.IntRef()
        scrollRange.element = -1
        // Shows the plant name in the toolbar once the collapsing header is fully closed.
        binding.appBarLayout.addOnOffsetChangedListener(ScrollOffsetListener(scrollRange, this, plant, isShow, 0))
        // Tab 0 is selected before the listener is added, so this first selection does not reach
        // TabSelectionListener.
        binding.tabBarLayout.getTabAt(0)?.select()
        binding.tabBarLayout.addOnTabSelectedListener(TabSelectionListener(this, 0))
        binding.icBackTb.setOnClickListener(ResultClickListener(this, 2))
        binding.backBtn.setOnClickListener(ResultClickListener(this, 4))
        // Capitalizes the first character with Locale.ROOT, so "rose" becomes "Rose". The result
        // is null when the list is null or empty, or when its first entry is null; the share text
        // then formats with an empty name.
        val cosPlantName = plant.commonNames?.firstOrNull()?.replaceFirstChar { it.uppercase(Locale.ROOT) }
        // The store URL is appended right after the formatted string with no separator, so any
        // spacing has to come from the string resource. The URL is built from this app's package
        // name.
        val shareText = buildString {
            append(resources.getString(R.string.detail_plant_share_content, cosPlantName ?: ""))
            append("https://play.google.com/store/apps/details?id=${requireContext().packageName}")
        }
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
        // One chooser intent is shared by the toolbar share icon and the bottom share button; the
        // last argument of ShareClickListener tells the two apart.
        val shareIntent = Intent.createChooser(intent, null)
        binding.icShareTb.setOnClickListener(ShareClickListener(this, shareIntent, 0))
        binding.shareBtn.setOnClickListener(ShareClickListener(this, shareIntent, 1))
        // Load main image
        val radius = AppUtils.dpToPx(this@DetailResultFragment, 20.0f)
        val urlBig = plant.mainImage?.url.orEmpty()
        binding.bigSizeImageView.load(urlBig) {
            target(ImageLoadTarget(this@DetailResultFragment, radius, radius, plant, radius, 0))
        }
        // The image is tappable only when a main image URL exists. Without one, load still runs
        // with an empty string.
        if (urlBig.isNotEmpty()) {
            binding.bigSizeImageView.setOnClickListener(MultiClickListener(1, this, urlBig))
        }
        if ((imageUrl.value as String).isNotEmpty()) {
            // imageUrl is loaded as a file on the device, not as a network URL.
            binding.smallSizeImageView.load(java.io.File(imageUrl.value as String))
        } else {
            binding.smallSizeImageFrame.visibility = View.GONE
        }
        binding.plantName.text = plant.commonNames?.getOrNull(0)?.replaceFirstChar {
            it.uppercase(Locale.ROOT)
        }
            ?: ""
        binding.scientificNameText.text = plant.scientificName
            ?: ""
        // Capitalizes every common name and joins them with ", ". For example, ["rose", "dog
        // rose"] gives "Rose, Dog rose". A null list gives an empty text.
        binding.otherNameText.text = plant.commonNames?.map { name ->
            name?.replaceFirstChar {
                it.uppercase(Locale.ROOT)
            }
        }?.joinToString(", ")
            ?: ""

        // The accuracy prompt: its question, then like (yes) and dislike (no).
        if (isResultAccurate()) {
            // Accurate results ask whether the result is accurate. Other results ask whether the
            // information was helpful. Both use the same yes/no buttons below.
            binding.accurateAsk.tvAskTitle.text = getString(R.string.is_result_accurate)
        } else {
            binding.accurateAsk.tvAskTitle.text = getString(R.string.plant_info_helpful)
        }
        binding.accurateAsk.llStartYes.setOnClickListener(ResultClickListener(this, 3))
        binding.accurateAsk.llStartNo.setOnClickListener(ResultClickListener(this, 5))
        val descArea = binding.plantInfoOverview.plantDescArea
        descArea.plantDescText.text = plant.details?.description ?: ""
        // The ReadMoreTextView calls this action when its view-more span is tapped.
        descArea.plantDescText.setOnClickViewMoreSpan(DetailResultAction(this, 3))
        val healthArea = binding.plantInfoOverview.plantHealthArea
        // The health section needs healthState, so it is built only for accurate results.
        // Otherwise it is hidden and the description area is pulled up.
        if (isResultAccurate()) {
            val imageView = healthArea.plantHealthImg
            var healthImageUrl = imageUrl.value as String
            if (healthImageUrl.isEmpty()) {
                healthImageUrl = plant.mainImage?.url ?: ""
            }
            imageView.load(healthImageUrl)

            // A Ref cell rather than a local val, so that MultiClickListener receives the same
            // object whose value this branch sets below.
            val isHealthy = Ref.BooleanRef()
            val result = SpannableStringBuilder()
            result.append(getString(R.string.your_plant_look))
            if ((healthState.value as IdentifyController).isHealthy) {
                isHealthy.element = true
                val boldStyleHealty =
                    StyleSpan(Typeface.BOLD)
                // start is the builder length before the word is appended, so the bold span covers
                // only that word. For example, if your_plant_look is 16 characters and healthy is
                // 7, the span covers 16 to 23.
                var start = result.length
                result.append(getString(R.string.healthy))
                // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but
                // not at its end. The text appended next therefore stays regular weight.
                result.setSpan(boldStyleHealty, start, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                result.append(getString(R.string.good_to_check))
            } else {
                isHealthy.element = false
                val boldStyleunHealty =
                    StyleSpan(Typeface.BOLD)
                var start = result.length
                result.append(getString(R.string.unhealthy))
                result.setSpan(
                    boldStyleunHealty,
                    start,
                    result.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                result.append(getString(R.string.check_condition))
            }
            // SpannedString makes an immutable copy of the builder's text and spans for the
            // TextView.
            healthArea.plantHealthyText.text =
                SpannedString(result)
            healthArea.diagnoseNowBtn.setOnClickListener(MultiClickListener(0, this, isHealthy))
        } else {
            healthArea.rootLayout.visibility = View.GONE
            // With the health area gone, only the description area's top margin is set to 0; its
            // left, right and bottom margins are written back unchanged.
            val params = descArea.rootLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin)
            descArea.rootLayout.layoutParams = params
        }
        val taxonomyArea = binding.plantInfoOverview.plantTaxonomyArea
        val taxonomy = plant.details?.taxonomy
        // A null taxonomy hides the whole section. Otherwise each rank row is filled when its
        // value is non-empty and hidden when it is null or empty.
        if (taxonomy == null) {
            taxonomyArea.rootLayout.visibility = View.GONE
        } else {
            if (!taxonomy.kingdom.isNullOrEmpty()) {
                taxonomyArea.kingdomText.text = taxonomy.kingdom
            } else {
                taxonomyArea.kingdomView.visibility = View.GONE
            }
            if (!taxonomy.phylum.isNullOrEmpty()) {
                taxonomyArea.phylumText.text = taxonomy.phylum
            } else {
                taxonomyArea.phylumView.visibility = View.GONE
            }
            if (!taxonomy.phylum.isNullOrEmpty()) {
                taxonomyArea.phylumText.text = taxonomy.phylum
            } else {
                taxonomyArea.phylumView.visibility = View.GONE
            }
            if (!taxonomy.plantClass.isNullOrEmpty()) {
                taxonomyArea.classText.text = taxonomy.plantClass
            } else {
                taxonomyArea.classView.visibility = View.GONE
            }
            if (!taxonomy.order.isNullOrEmpty()) {
                taxonomyArea.orderText.text = taxonomy.order
            } else {
                taxonomyArea.orderView.visibility = View.GONE
            }
            if (!taxonomy.family.isNullOrEmpty()) {
                taxonomyArea.familyText.text = taxonomy.family
            } else {
                taxonomyArea.familyView.visibility = View.GONE
            }
            if (!taxonomy.genus.isNullOrEmpty()) {
                taxonomyArea.genusText.text = taxonomy.genus
            } else {
                taxonomyArea.genusView.visibility = View.GONE
            }
            // The species row is hidden in every case where taxonomy is present.
            taxonomyArea.speciesView.visibility = View.GONE
        }
        val distributionArea = binding.plantInfoOverview.plantDistributionArea
        val occurrenceMap = plant.details?.occurrenceMap
        // A null or empty map URL hides the distribution section, so Coil is never asked to load
        // an empty value.
        if (occurrenceMap.isNullOrEmpty()) {
            distributionArea.rootLayout.visibility = View.GONE
        } else {
            distributionArea.distributionMapView.load(occurrenceMap) {
                // The map corners use 16dp converted to pixels, applied equally to all four
                // corners.
                val mapRadius = AppUtils.dpToPx(this@DetailResultFragment, 16.0f)
                transformations(RoundedCornersTransformation(mapRadius, mapRadius, mapRadius, mapRadius))
            }
        }
        // The main image URL comes first, then each similar image URL that is not null. For
        // example, a main image plus three similar images with one null URL gives four entries.
        val listImage = ArrayList<String>().apply {
            plant.mainImage?.url?.let { add(it) }
            plant.similarImages?.forEach { it.url?.let { add(it) } }
        }
        // GalleryOpenCallback keeps a reference to this mutable list. The adapter receives a
        // separate copy from toList.
        val adapter = SimilarImagesAdapter(GalleryOpenCallback(this, listImage))
        val photoLibArea = binding.plantInfoOverview.plantPhotoLibArea
        photoLibArea.photoList.adapter = adapter
        adapter.submitList(listImage.toList())
        // Set divider
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The divider is added only if the drawable resolves. If it does not, the list has no
        // divider at all.
        ContextCompat.getDrawable(requireContext(), R.drawable.space_divider)?.let {
            divider.setDrawable(it)
            photoLibArea.photoList.addItemDecoration(divider)
        }
        if (!isResultAccurate()) {
            // Accurate results keep the label set in the layout. Other results relabel the button
            // with the identify string.
            binding.retakeBtnText.text = getString(R.string.identify)
        }
        binding.retakeBtn.setOnClickListener(ResultClickListener(this, 0))
        binding.addToGardenBtn.setOnClickListener(ResultClickListener(this, 1))
        val growth = plant.details?.growthCultivation
        with(binding.plantInfoCareGuide) {
            plantCareLevel.let {
                // A null or empty care level shows the medium string, and a null or empty
                // maintenance value shows not_avail. A missing tolerance counts as not tolerant.
                val careLevel = growth?.careLevel.orEmpty().ifEmpty { getString(R.string.medium) }
                val maintenance = growth?.maintenance.orEmpty().ifEmpty { getString(R.string.not_avail) }
                val toleranceDrought = growth?.tolerant?.drought ?: false
                val toleranceSalt = growth?.tolerant?.salt ?: false
                it.difficultyText.text = careLevel
                it.maintenanceText.text = maintenance
                // Each tolerance flag picks both the background shape and the icon, so the two
                // always agree: a yes shape goes with a yes icon.
                it.droughtArea.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (toleranceDrought) R.drawable.care_guide_tolerant_yes_shape
                    else R.drawable.care_guide_tolerant_no_shape
                )
                it.droughtIcon.setImageResource(
                    if (toleranceDrought) R.drawable.ic_tolerant_yes
                    else R.drawable.ic_tolerant_no
                )
                it.saltArea.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (toleranceSalt) R.drawable.care_guide_tolerant_yes_shape
                    else R.drawable.care_guide_tolerant_no_shape
                )
                it.saltIcon.setImageResource(
                    if (toleranceSalt) R.drawable.ic_tolerant_yes
                    else R.drawable.ic_tolerant_no
                )
            }
            val conditions = plantConditions
            // takeIf turns an empty list into null, so the text becomes not_avail instead of an
            // empty string. For example, ["full sun", "part shade"] gives "full sun, part shade".
            conditions.sunlightText.text =
                growth?.sunlight?.type?.takeIf { it.isNotEmpty() }?.joinToString(", ")
                    .orNotAvailable
            // The sunlight row is clickable only when a sunlight guide exists. Without one it has
            // no listener.
            if (!growth?.sunlight?.guide.isNullOrEmpty()) {
                conditions.sunlightArea.setOnClickListener(
                    PlantCareClickListener(plant, this@DetailResultFragment)
                )
            }
            conditions.tempText.text = null.orNotAvailable
            // Formats the range as min-max, so 40 and 60 give "40-60". A null humidity object
            // gives not_avail.
            conditions.humidText.text = growth?.humidity?.let { "${it.min}-${it.max}" }.orNotAvailable
            // Each soil entry is trimmed before joining. For example, [" loam", "sand "] gives
            // "loam, sand".
            conditions.soilText.text =
                growth?.soil?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.trim() }
                    .orNotAvailable
            // Only an explicit true shows indoor. A false or null isIndoor shows outdoor.
            conditions.locationText.text =
                if (growth?.isIndoor == true) getString(R.string.indoor) else getString(R.string.outdoor)
            conditions.attractText.text =
                growth?.attracts?.takeIf { it.isNotEmpty() }?.joinToString(", ").orNotAvailable
            val care = plantCare
            care.waterText.text = growth?.watering?.frequency.orNotAvailable
            // The water and pruning rows use PlantCareClickListener with the plant and an index.
            // The fertilize and propagation rows use ResultClickListener with indices 6 and 7.
            care.waterArea.setOnClickListener(
                PlantCareClickListener(this@DetailResultFragment, plant, 1)
            )
            care.fertilizeText.text = null.orNotAvailable
            care.fertilizeArea.setOnClickListener(
                ResultClickListener(this@DetailResultFragment, 6)
            )
            care.pruningText.text =
                growth?.pruning?.months?.takeIf { it.isNotEmpty() }?.joinToString(", ")
                    .orNotAvailable
            care.pruningArea.setOnClickListener(
                PlantCareClickListener(this@DetailResultFragment, plant, 2)
            )
            care.propaText.text =
                growth?.propagation?.takeIf { it.isNotEmpty() }?.joinToString(", ")
                    .orNotAvailable
            care.propaArea.setOnClickListener(
                ResultClickListener(this@DetailResultFragment, 7)
            )
        }
        // The rating bar reports changes to RatingBarListener, which holds a reference to this
        // fragment.
        binding.rateExp.ratingBar.onRatingBarChangeListener = RatingBarListener(this, 0)
        val isNoAds: Boolean = (userState.value as SubscriptionManager).busy
        val activity = requireActivity()
        // The shared AdConfigManager is created on first use with the current activity and reused
        // afterwards.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val adConfig = AdConfigManager.instance!!.getConfigHolder()
        // Walks config holder, then the tertiary map, then the "native_detail_result" entry, then
        // its enable flag. A null at any step gives false. A non-null value of the wrong type
        // throws at its cast.
        val isShowAds = adConfig
            ?.let { it.tertiary as Map<*, *>? }
            ?.let { it["native_detail_result"] as PlacementConfig? }
            ?.let { it.enable }
            ?: false
        // Both ad slots are made visible before their ads are requested, and both use the same
        // placement key.
        if (isShowAds && !isNoAds) {
            AppUtils.makeVisible(binding.plantInfoOverview.nativeAdIdentifyResultDesc)
            AppUtils.makeVisible(binding.plantInfoCareGuide.nativeAdIdentifyResultCareLevel)
            AppUtils.showNativeAd(
                this,
                binding.plantInfoOverview.nativeAdIdentifyResultDesc,
                "native_detail_result"
            )
            AppUtils.showNativeAd(
                this,
                binding.plantInfoCareGuide.nativeAdIdentifyResultCareLevel,
                "native_detail_result"
            )
        }
    }

    /**
     * Throws if isAccurate holds anything other than a Boolean.
     */
    fun isResultAccurate(): Boolean {
        return isAccurate.value as Boolean
    }

    /**
     * Only accurate results go through the interstitial, and the premium flag is passed along.
     * Navigation then continues in DetailResultRunnable. Other results go straight back.
     */
    fun handleBack() {
        // The third argument of showInterstitialOrRun is the subscription flag.
        // DetailResultRunnable is handed over to run the navigation.
        if (isResultAccurate()) {
            AppUtils.showInterstitialOrRun(
                this,
                "full_back_to_camera",
                (userState.value as SubscriptionManager).busy,
                DetailResultRunnable(this, 0)
            )
        } else {
            // Non-accurate results skip the interstitial and pop straight back.
            AppUtils.popBackStackToStart(this)
        }
    }

    /**
     * Treats null and empty alike. For example, null and "" both show the not_avail string, and
     * "weekly" stays "weekly". getString is called on every read, so the fragment must be
     * attached.
     */
    private val String?.orNotAvailable: String
        get() {
            val notAvailable = getString(R.string.not_avail)
            return this.orEmpty().ifEmpty { notAvailable }
        }

    /**
     * Inflates with attachToRoot false and builds each nested binding from the innermost views
     * outward. Any missing id throws before a binding is returned, so setupViews never sees a
     * partial binding.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ResultBinding {
        val view = layoutInflater.inflate(R.layout.fragment_detail_result, parent, false)

        // Looks up a required child view and fails the same way generated view bindings do.
        fun <T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // accurateAsk and rateExp are bound through their own bind methods. The other nested
        // bindings are built by hand below.
        val accurateAsk = LayoutAccurateAskBinding.bind(view.requireChild<View>(R.id.accurate_ask))
        val addToGardenBtn = view.requireChild<FrameLayout>(R.id.add_to_garden_btn)
        val appBarLayout = view.requireChild<AppBarLayout>(R.id.app_bar_layout)
        val backBtn = view.requireChild<ImageView>(R.id.back_btn)
        val bigSizeImageView = view.requireChild<ShapeableImageView>(R.id.big_size_image_view)
        // The result is discarded, but the lookup still fails fast if the view is missing from the
        // layout.
        view.requireChild<LinearLayoutCompat>(R.id.bottom_btn_area)
        val icBackTb = view.requireChild<ImageView>(R.id.ic_back_tb)
        val icShareTb = view.requireChild<ImageView>(R.id.ic_share_tb)
        view.requireChild<TextView>(R.id.other_name_label)
        val otherNameText = view.requireChild<TextView>(R.id.other_name_text)

        // Later lookups are scoped to this subtree, so the care views are found by id only inside
        // the care-guide include.
        val careGuideView = view.requireChild<View>(R.id.plant_info_care_guide)
        val careLevelAd = careGuideView.requireChild<NativeAdView>(R.id.native_ad_identify_result_care_level)

        val plantCareView = careGuideView.requireChild<View>(R.id.plant_care)
        plantCareView.requireChild<ImageView>(R.id.arr_right_1)
        plantCareView.requireChild<ImageView>(R.id.arr_right_2)
        plantCareView.requireChild<ImageView>(R.id.arr_right_3)
        plantCareView.requireChild<ImageView>(R.id.arr_right_4)
        val fertilizeArea = plantCareView.requireChild<ConstraintLayout>(R.id.fertilize_area)
        plantCareView.requireChild<ImageView>(R.id.fertilize_icon)
        plantCareView.requireChild<TextView>(R.id.fertilize_label)
        val fertilizeText = plantCareView.requireChild<TextView>(R.id.fertilize_text)
        val propaArea = plantCareView.requireChild<ConstraintLayout>(R.id.propa_area)
        plantCareView.requireChild<ImageView>(R.id.propa_icon)
        plantCareView.requireChild<TextView>(R.id.propa_label)
        val propaText = plantCareView.requireChild<TextView>(R.id.propa_text)
        val pruningArea = plantCareView.requireChild<ConstraintLayout>(R.id.pruning_area)
        plantCareView.requireChild<ImageView>(R.id.pruning_icon)
        plantCareView.requireChild<TextView>(R.id.pruning_label)
        val pruningText = plantCareView.requireChild<TextView>(R.id.pruning_text)
        val waterArea = plantCareView.requireChild<ConstraintLayout>(R.id.water_area)
        plantCareView.requireChild<ImageView>(R.id.water_icon)
        plantCareView.requireChild<TextView>(R.id.water_label)
        val waterText = plantCareView.requireChild<TextView>(R.id.water_text)
        // The plant care root must be a LinearLayout. Otherwise this cast throws
        // ClassCastException.
        val plantCareLayout = plantCareView as LinearLayout
        // Unlike the other nested bindings, ReportSender is created empty and filled by property
        // assignment. All nine fields are set before it goes into PlantInfoCareGuideBinding.
        val plantCare = ReportSender()
        plantCare.rootLayout = plantCareLayout
        plantCare.fertilizeArea = fertilizeArea
        plantCare.fertilizeText = fertilizeText
        plantCare.propaArea = propaArea
        plantCare.propaText = propaText
        plantCare.pruningArea = pruningArea
        plantCare.pruningText = pruningText
        plantCare.waterArea = waterArea
        plantCare.waterText = waterText

        val careLevelView = careGuideView.requireChild<View>(R.id.plant_care_level)
        careLevelView.requireChild<ImageView>(R.id.difficulty_icon)
        careLevelView.requireChild<TextView>(R.id.difficulty_label)
        val difficultyText = careLevelView.requireChild<TextView>(R.id.difficulty_text)
        val droughtArea = careLevelView.requireChild<LinearLayout>(R.id.drought_area)
        val droughtIcon = careLevelView.requireChild<ImageView>(R.id.drought_icon)
        careLevelView.requireChild<ImageView>(R.id.maintenance_icon)
        careLevelView.requireChild<TextView>(R.id.maintenance_label)
        val maintenanceText = careLevelView.requireChild<TextView>(R.id.maintenance_text)
        val saltArea = careLevelView.requireChild<LinearLayout>(R.id.salt_area)
        val saltIcon = careLevelView.requireChild<ImageView>(R.id.salt_icon)
        careLevelView.requireChild<FlexboxLayout>(R.id.tolerant_flexbox)
        careLevelView.requireChild<ImageView>(R.id.tolerant_icon)
        careLevelView.requireChild<TextView>(R.id.tolerant_label)
        // The care-level root must be a LinearLayout. Its fields are read back through the
        // plantCareLevel cast in setupViews.
        val plantCareLevel = PlantCareLevelBinding(
            careLevelView as LinearLayout, difficultyText, droughtArea,
            droughtIcon, maintenanceText, saltArea, saltIcon
        )

        val conditionsView = careGuideView.requireChild<View>(R.id.plant_conditions)
        conditionsView.requireChild<ImageView>(R.id.attract_icon)
        conditionsView.requireChild<TextView>(R.id.attract_label)
        val attractText = conditionsView.requireChild<TextView>(R.id.attract_text)
        conditionsView.requireChild<ImageView>(R.id.humid_icon)
        conditionsView.requireChild<TextView>(R.id.humid_label)
        val humidText = conditionsView.requireChild<TextView>(R.id.humid_text)
        conditionsView.requireChild<ImageView>(R.id.location_icon)
        conditionsView.requireChild<TextView>(R.id.location_label)
        val locationText = conditionsView.requireChild<TextView>(R.id.location_text)
        conditionsView.requireChild<ImageView>(R.id.soil_icon)
        conditionsView.requireChild<TextView>(R.id.soil_label)
        val soilText = conditionsView.requireChild<TextView>(R.id.soil_text)
        val sunlightArea = conditionsView.requireChild<ConstraintLayout>(R.id.sunlight_area)
        conditionsView.requireChild<ImageView>(R.id.sunlight_icon)
        conditionsView.requireChild<TextView>(R.id.sunlight_label)
        val sunlightText = conditionsView.requireChild<TextView>(R.id.sunlight_text)
        conditionsView.requireChild<ImageView>(R.id.temp_icon)
        conditionsView.requireChild<TextView>(R.id.temp_label)
        val tempText = conditionsView.requireChild<TextView>(R.id.temp_text)
        // The constructor takes its arguments by position, so this order must match the parameter
        // order of InfoRowsBinding.
        val plantConditions = InfoRowsBinding(
            conditionsView as LinearLayout, attractText, humidText,
            locationText, soilText, sunlightArea, sunlightText,
            tempText
        )
        val plantInfoCareGuide = PlantInfoCareGuideBinding(
            careGuideView as LinearLayout, careLevelAd, plantCare, plantCareLevel,
            plantConditions
        )

        val overviewView = view.requireChild<View>(R.id.plant_info_overview)
        val descAd = overviewView.requireChild<NativeAdView>(R.id.native_ad_identify_result_desc)
        val descAreaView = overviewView.requireChild<View>(R.id.plant_desc_area)
        val plantDescText = descAreaView.requireChild<ReadMoreTextView>(R.id.plant_desc_text)
        // The root cast requires the description area to be a LinearLayout.
        val plantDescArea = DiseaseCauseBinding(descAreaView as LinearLayout, plantDescText, 1)
        val distributionView = overviewView.requireChild<View>(R.id.plant_distribution_area)
        val distributionMapView = distributionView.requireChild<ImageView>(R.id.distribution_map_view)
        val plantDistributionArea = ImageSectionBinding(distributionView as LinearLayout, distributionMapView)
        val healthView = overviewView.requireChild<View>(R.id.plant_health_area)
        val diagnoseNowBtn = healthView.requireChild<FrameLayout>(R.id.diagnose_now_btn)
        val plantHealthImg = healthView.requireChild<ShapeableImageView>(R.id.plant_health_img)
        val plantHealthyText = healthView.requireChild<TextView>(R.id.plant_healthy_text)
        val plantHealthArea = PlantHealthAreaBinding(
            healthView as LinearLayout, diagnoseNowBtn, plantHealthImg,
            plantHealthyText
        )
        val photoLibView = overviewView.requireChild<View>(R.id.plant_photo_lib_area)
        val photoList = photoLibView.requireChild<RecyclerView>(R.id.photo_list)
        // The root cast requires the photo library area to be a LinearLayout. The adapter and
        // divider are attached to photoList later, in setupViews.
        val plantPhotoLibArea = OtherDiseasesBinding(photoLibView as LinearLayout, photoList, 1)
        val taxonomyView = overviewView.requireChild<View>(R.id.plant_taxonomy_area)
        taxonomyView.requireChild<TextView>(R.id.class_label)
        val classText = taxonomyView.requireChild<TextView>(R.id.class_text)
        val classView = taxonomyView.requireChild<ConstraintLayout>(R.id.class_view)
        taxonomyView.requireChild<TextView>(R.id.family_label)
        val familyText = taxonomyView.requireChild<TextView>(R.id.family_text)
        val familyView = taxonomyView.requireChild<ConstraintLayout>(R.id.family_view)
        taxonomyView.requireChild<TextView>(R.id.genus_label)
        val genusText = taxonomyView.requireChild<TextView>(R.id.genus_text)
        val genusView = taxonomyView.requireChild<ConstraintLayout>(R.id.genus_view)
        taxonomyView.requireChild<TextView>(R.id.kingdom_label)
        val kingdomText = taxonomyView.requireChild<TextView>(R.id.kingdom_text)
        val kingdomView = taxonomyView.requireChild<ConstraintLayout>(R.id.kingdom_view)
        taxonomyView.requireChild<TextView>(R.id.order_label)
        val orderText = taxonomyView.requireChild<TextView>(R.id.order_text)
        val orderView = taxonomyView.requireChild<ConstraintLayout>(R.id.order_view)
        taxonomyView.requireChild<TextView>(R.id.phylum_label)
        val phylumText = taxonomyView.requireChild<TextView>(R.id.phylum_text)
        val phylumView = taxonomyView.requireChild<ConstraintLayout>(R.id.phylum_view)
        taxonomyView.requireChild<TextView>(R.id.species_label)
        taxonomyView.requireChild<TextView>(R.id.species_text)
        val speciesView = taxonomyView.requireChild<ConstraintLayout>(R.id.species_view)
        // Fourteen positional arguments. Each text view must be paired with its own row container,
        // because setupViews hides rows through these container fields.
        val plantTaxonomyArea = WorkRepository(
            taxonomyView as LinearLayout, classText, classView, familyText,
            familyView, genusText, genusView, kingdomText,
            kingdomView, orderText, orderView, phylumText,
            phylumView, speciesView
        )
        // Groups the five overview sections and the description ad slot under the
        // plantInfoOverview field used by setupViews.
        val plantInfoOverview = OverviewBinding(
            overviewView as LinearLayout, descAd, plantDescArea,
            plantDistributionArea, plantHealthArea, plantPhotoLibArea, plantTaxonomyArea
        )

        val plantName = view.requireChild<TextView>(R.id.plant_name)
        val plantNameTb = view.requireChild<TextView>(R.id.plant_name_tb)
        val rateExp = RateExpBinding.bind(view.requireChild<View>(R.id.rate_exp))
        val retakeBtn = view.requireChild<FrameLayout>(R.id.retake_btn)
        val retakeBtnText = view.requireChild<TextView>(R.id.retake_btn_text)
        view.requireChild<TextView>(R.id.scientific_name_label)
        val scientificNameText = view.requireChild<TextView>(R.id.scientific_name_text)
        val shareBtn = view.requireChild<ImageView>(R.id.share_btn)
        val smallSizeImageFrame = view.requireChild<FrameLayout>(R.id.small_size_image_frame)
        val smallSizeImageView = view.requireChild<ShapeableImageView>(R.id.small_size_image_view)
        val tabBarLayout = view.requireChild<TabLayout>(R.id.tab_bar_layout)
        view.requireChild<ConstraintLayout>(R.id.toolbar_content)
        val toolbarLayout = view.requireChild<Toolbar>(R.id.toolbar_layout)
        // The layout root must be a CoordinatorLayout. The arguments are positional and must match
        // ResultBinding's parameter order.
        return ResultBinding(
            view as CoordinatorLayout, accurateAsk, addToGardenBtn, appBarLayout,
            backBtn, bigSizeImageView, icBackTb, icShareTb, otherNameText, plantInfoCareGuide,
            plantInfoOverview, plantName, plantNameTb, rateExp, retakeBtn,
            retakeBtnText, scientificNameText, shareBtn, smallSizeImageFrame,
            smallSizeImageView, tabBarLayout, toolbarLayout
        )
    }

    /**
     * Analytics are sent only for accurate results. This also covers the "result_show" event
     * logged at the start of setupViews.
     */
    fun logEvent(event: String, params: HashMap<String, Any?>?) {
        if (isResultAccurate()) {
            AppUtils.logEvent(this, event, params)
        }
    }

    /**
     * The callback is registered with this fragment as lifecycle owner, so it is active only while
     * the fragment is started. It is removed when the fragment is destroyed. While it is active,
     * system back runs handleBack instead of the default pop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
    }
}
