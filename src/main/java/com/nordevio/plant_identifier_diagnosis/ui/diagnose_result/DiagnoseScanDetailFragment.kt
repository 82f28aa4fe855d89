/*
 * Shows the detail screen for one diagnosed plant disease, built from three navigation arguments:
 * a JSON-encoded disease, a local image file path and a probability. setupViews decodes the JSON
 * once and fills the header, description, cause and numbered treatment and prevention lists from
 * it. It hides any section whose list is null or empty. Clicks, app bar offset changes, rating
 * changes and back presses go to separate listener objects, each given this fragment and an
 * integer code. The other-diseases list reads the injected IdentifyController's items and reloads
 * them when empty, and a native ad appears only when its placement is enabled and
 * subscriptionViewModel.busy is false.
 */
package com.nordevio.plant_identifier_diagnosis.ui.diagnose_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.lifecycleScope
import app.core2.IdentifyController
import app.core2.ReloadAction
import app.core2.SubscriptionManager
import app.diagnosis.ui.ImageLoadTarget
import app.diagnosis.ui.ResultViewModel
import app.helpers.AppUtils
import java.io.File
import kotlinx.coroutines.launch
import coil.load
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Ref
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import adconfig.AdConfigManager
import app.ui.base.BaseBindingFragment
import app.diagnosis.ui.RatingBarListener
import quaroNia.DiagnoseScanDetailFragmentArgs
import quaroNia.ScanDetailActionHandler
import quaroNia.ScanDetailAppBarListener
import quaroNia.ScanDetailClickListener
import app.disease.list.DiseaseAdapter
import viewbinding.DetailBinding

/**
 * Its lazy fields read args only on first access, which in this code happens inside setupViews.
 */
class DiagnoseScanDetailFragment : BaseBindingFragment<DetailBinding>() {

    private val args: DiagnoseScanDetailFragmentArgs by navArgs()

    /** Holds the common diseases listed as other diseases. */
    private val viewModel: IdentifyController by inject()

    /**
     * Its busy flag is read twice: once in setupViews for the native ad check, and again each time
     * observeBackToCamera runs.
     */
    private val subscriptionViewModel: SubscriptionManager by inject()

    /** The like/dislike answer of this result. */
    val resultViewModel: Lazy<ResultViewModel> = viewModel()

    /**
     * Set in setupViews. It stays empty before that, and also when the disease has neither a
     * usable name nor any common name.
     */
    var diseaseName: String = ""


    /**
     * Kept as the raw JSON string. It is decoded in setupViews with CommonDisease.serializer(), so
     * malformed JSON throws there.
     */
    private val diseaseJson by lazy { args.disease }
    private val smallImageUrl by lazy { args.imagePath }
    /**
     * Shown through its toString(), with no rounding or percent sign added here.
     */
    private val accuracyPercent by lazy { args.probability }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DetailBinding {
        // Inflated with attachToRoot false, so the container only supplies layout parameters.
        return DetailBinding.bind(inflater.inflate(R.layout.fragment_diagnose_scan_detail, container, false))
    }

    override fun setupViews()
    {
        AppUtils.logScreenView(this, "DiagnoseScanDetailFragment")
        AppUtils.logEvent(this, "diagnose_result_show", mapOf("status" to "sick"))

        val disease = Json.decodeFromString(CommonDisease.serializer(), diseaseJson)

        // Uses the disease name, or the first common name, with its first letter in upper case
        val name = disease.name
        // For a name of "leaf spot" this gives "Leaf spot". A null or empty name falls back to the
        // first common name, so "rust" becomes "Rust". If details, commonNames or its first entry
        // is missing, the result is empty.
        diseaseName = if (name != null && name.isNotEmpty()) {
            name.let { if (it.isNotEmpty()) it.substring(0, 1).uppercase(Locale.ROOT) + it.substring(1) else it }
        } else {
            disease.details?.commonNames?.firstOrNull()?.let {
                if (it.isNotEmpty()) it.substring(0, 1).uppercase(Locale.ROOT) + it.substring(1) else it
            } ?: ""
        }

        // These mutable boxes are shared with the app bar listener, which can read and change them
        // across offset callbacks. They start as true and -1.
        val isShow = Ref.BooleanRef()
        isShow.element = true
        val scrollRange = Ref.IntRef()
        scrollRange.element = -1
        binding.appBarLayout.addOnOffsetChangedListener(ScanDetailAppBarListener(scrollRange, this, isShow))

        binding.icBackTb.setOnClickListener(ScanDetailClickListener(this, 3))
        binding.backBtn.setOnClickListener(ScanDetailClickListener(this, 4))

        // Pixel size of 20dp on this device: the image's corner radius.
        val cornerRadius = AppUtils.dpToPx(this, 20f)

        // Only the first similar image is used; with none, the load gets an empty URL. The custom
        // target receives the disease along with the radius.
        val similarImageUrl = disease.similarImages?.firstOrNull()?.url ?: ""
        binding.bigSizeImageView.load(similarImageUrl) {
            target(ImageLoadTarget(this@DiagnoseScanDetailFragment, cornerRadius, cornerRadius, disease, cornerRadius, 1))
        }

        // This image comes from a local file path, not from a URL.
        binding.smallSizeImageView.load(File(smallImageUrl))


        binding.accuracyTxt.text = accuracyPercent.toString()

        binding.diseaseName.text = diseaseName

        binding.accurateAsk.tvAskTitle.text = getString(R.string.was_diagnosis_accurate)
        binding.accurateAsk.llStartYes.setOnClickListener(ScanDetailClickListener(this, 1))
        binding.accurateAsk.llStartNo.setOnClickListener(ScanDetailClickListener(this, 2))

        val description = disease.details?.description
        val notAvailable = getString(R.string.not_avail)
        val descriptionText = description ?: ""
        // A null or empty description shows the not-available text instead.
        binding.diseaseInfo.diseaseDescArea.descriptionTxt.text =
                if (descriptionText.isNotEmpty()) descriptionText else notAvailable
        binding.diseaseInfo.diseaseDescArea.descriptionTxt.setOnClickViewMoreSpan { AppUtils.logEvent(this, "diagnose_result_click_readmore", null) }

        // Only the first listed cause is shown; a null or empty one falls back to the
        // not-available text.
        val cause = disease.details?.causes?.firstOrNull()
        val causeNotAvailable = getString(R.string.not_avail)
        val causeText = cause ?: ""
        binding.diseaseInfo.diseaseCause.causeTxt.text =
                if (causeText.isNotEmpty()) causeText else causeNotAvailable

        val biological = disease.details?.treatmentPrevention?.biological
        // Each entry becomes one inflated row, numbered from 1 and appended at the end. For
        // example, [" Prune ", "Spray"] gives rows "1." with "Prune" and "2." with "Spray",
        // because contents are trimmed.
        if (!biological.isNullOrEmpty()) {
            binding.diseaseInfo.diseaseTreatment.bioTreatmentArea.visibility = View.VISIBLE
            // The dash line is shown and hidden together with the biological area.
            binding.diseaseInfo.diseaseTreatment.dashLine.visibility = View.VISIBLE
            var index = 0
            for (item in disease.details.treatmentPrevention.biological) {
                index++
                val itemView = layoutInflater.inflate(R.layout.disease_treatment_prevention_item,
                        binding.diseaseInfo.diseaseTreatment.bioTreatmentList, false)
                itemView.findViewById<TextView>(R.id.item_number_txt).text = "$index."
                itemView.findViewById<TextView>(R.id.item_content_txt).text = "${item.trim()}"
                binding.diseaseInfo.diseaseTreatment.bioTreatmentList.addView(itemView, -1,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else {
            binding.diseaseInfo.diseaseTreatment.bioTreatmentArea.visibility = View.GONE
            binding.diseaseInfo.diseaseTreatment.dashLine.visibility = View.GONE
        }

        val chemical = disease.details?.treatmentPrevention?.chemical
        // Numbering restarts at 1 for the chemical list.
        if (!chemical.isNullOrEmpty()) {
            binding.diseaseInfo.diseaseTreatment.chemTreatmentArea.visibility = View.VISIBLE
            var index = 0
            for (item in disease.details.treatmentPrevention.chemical) {
                index++
                val itemView = layoutInflater.inflate(R.layout.disease_treatment_prevention_item,
                        binding.diseaseInfo.diseaseTreatment.chemTreatmentList, false)
                itemView.findViewById<TextView>(R.id.item_number_txt).text = "$index."
                itemView.findViewById<TextView>(R.id.item_content_txt).text = "${item.trim()}"
                binding.diseaseInfo.diseaseTreatment.chemTreatmentList.addView(itemView, -1,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else {
            binding.diseaseInfo.diseaseTreatment.chemTreatmentArea.visibility = View.GONE
        }

        val prevention = disease.details?.treatmentPrevention?.prevention
        // Prevention rows use the same numbering scheme. When the list is missing or empty, the
        // whole section root is hidden.
        if (!prevention.isNullOrEmpty()) {
            binding.diseaseInfo.diseasePrevention.root.visibility = View.VISIBLE
            var index = 0
            for (item in disease.details.treatmentPrevention.prevention) {
                index++
                val itemView = layoutInflater.inflate(R.layout.disease_treatment_prevention_item,
                        binding.diseaseInfo.diseasePrevention.root, false)
                itemView.findViewById<TextView>(R.id.item_number_txt).text = "$index."
                itemView.findViewById<TextView>(R.id.item_content_txt).text = "${item.trim()}"
                binding.diseaseInfo.diseasePrevention.preventionList.addView(itemView, -1,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else {
            binding.diseaseInfo.diseasePrevention.root.visibility = View.GONE
        }

        // Taps on disease rows go to ScanDetailActionHandler with code 0.
        val diseaseAdapter = DiseaseAdapter(ScanDetailActionHandler(this, 0))
        binding.otherDiseases.diseaseList.adapter = diseaseAdapter
        // Shows at most the first five common diseases, loaded first if none are held yet.
        @Suppress("UNCHECKED_CAST")
        fun otherDiseases() = (viewModel.items.toList() as List<CommonDisease>).take(5)
        diseaseAdapter.submitList(otherDiseases())
        // The first submit may be empty. When items is empty, the reload runs in the view
        // lifecycle scope, so it is cancelled if the view is destroyed. Afterwards the list is
        // submitted again, and it stays empty if the reload added nothing.
        if (viewModel.items.isEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                ReloadAction(viewModel)()
                diseaseAdapter.submitList(otherDiseases())
            }
        }
        val divider = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.other_diseases_divider)
        // The divider is added only when the drawable resolves; otherwise the list has no
        // decoration.
        if (drawable != null) {
            divider.setDrawable(drawable)
            binding.otherDiseases.diseaseList.addItemDecoration(divider)
        }


        binding.rateExp.ratingBar.onRatingBarChangeListener = RatingBarListener(this, 1)

        binding.diagnoseAnotherBtn.setOnClickListener(ScanDetailClickListener(this, 0))

        // This is read once. A later change to busy does not re-run the ad check below.
        val isSubscribed = subscriptionViewModel.busy
        val hostActivity = requireActivity()
        // Creates the shared ad config manager on first use
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(hostActivity)
        }
        val adConfigManager = AdConfigManager.instance!!
        val adConfig = adConfigManager.getConfigHolder()
        if (adConfig != null) {
            val placements = adConfig.tertiary
            if (placements != null) {
                val placement = placements["native_detail_result"]
                // The ad needs four things: a config holder, a tertiary map, an enabled
                // "native_detail_result" entry, and busy false. Otherwise the ad view keeps the
                // visibility set by its layout.
                if (placement != null && placement.enable && !isSubscribed) {
                    AppUtils.makeVisible(binding.diseaseInfo.nativeAdQuaroNiaDesc)
                    AppUtils.showNativeAd(this, binding.diseaseInfo.nativeAdQuaroNiaDesc, "native_detail_result")
                }
            }
        }
    }

    /**
     * Public so the listener objects can call it. busy is read at the moment of the call, not
     * taken from setupViews.
     */
    fun observeBackToCamera() {
        // The subscription state is passed so the interstitial call can take it into account; then
        // the screen goes back to the camera.
        AppUtils.showInterstitialOrRun(this, "full_back_to_camera", subscriptionViewModel.busy) {
            AppUtils.navigateToDiagnoseCamera(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as the lifecycle owner. The callback is active only while
        // the fragment is at least started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = ScanDetailActionHandler(this, 1)
        )
    }
}
