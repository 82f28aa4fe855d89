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
import androidx.viewbinding.ViewBinding
import coil.load
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Ref
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import actions.FragmentAction
import adconfig.AdConfigManager
import appdata.DiseasePredictionViewModel
import appdata.SubscriptionViewModel
import base.BindingFragment
import app.diagnosis.ui.ImageLoadTarget
import app.diagnosis.ui.RatingBarListener
import quaroNia.DiagnoseScanDetailFragmentArgs
import quaroNia.ScanDetailActionHandler
import quaroNia.ScanDetailAppBarListener
import quaroNia.ScanDetailCallback
import quaroNia.ScanDetailClickListener
import app.disease.list.DiseaseAdapter
import extensions.fragmentDpToPx
import extensions.logEvent
import extensions.logScreenView
import extensions.makeVisible
import extensions.showInterstitialOnce
import extensions.showNativeAd
import imageloading.SmallImageLoadListener
import viewbinding.DetailBinding

class DiagnoseScanDetailFragment : BindingFragment<DetailBinding>() {

    private val args: DiagnoseScanDetailFragmentArgs by navArgs()

    private val plantProviderVM: PlantProviderVM by sharedViewModel(from = { requireActivity() })

    private val viewModel: DiseasePredictionViewModel by inject()

    private val subscriptionViewModel: SubscriptionViewModel by inject()

    private var diseaseName: String = ""


    /**
     * Read lazily so the navigation arguments are only accessed once the fragment has its
     * arguments.
     */
    private val diseaseJson by lazy { args.disease }
    private val smallImageUrl by lazy { args.smallImageUrl }
    private val accuracyPercent by lazy { args.accuracyPercent }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DetailBinding.bind(inflater.inflate(R.layout.fragment_diagnose_scan_detail, container, false))
    }

    override fun setupContent()
    {
        logScreenView("DiagnoseScanDetailFragment")
        logEvent("diagnose_result_show", mapOf("status" to "sick"))

        // Throws a serialization exception if the disease argument is not valid JSON for
        // CommonDisease, so the nav argument must be produced by the matching serializer.
        val disease = Json.decodeFromString(CommonDisease.serializer(), diseaseJson)

        // Uses the disease name, or the first common name, with its first letter in upper case
        val name = disease.name
        diseaseName = if (name != null && name.isNotEmpty()) {
            name.let { if (it.isNotEmpty()) it.substring(0, 1).uppercase(Locale.ROOT) + it.substring(1) else it }
        } else {
            // Falls back to the first common name, capitalised the same way, e.g. "leaf spot"
            // becomes "Leaf spot"; with no name and no common names the title is an empty string.
            disease.details?.commonNames?.firstOrNull()?.let {
                if (it.isNotEmpty()) it.substring(0, 1).uppercase(Locale.ROOT) + it.substring(1) else it
            } ?: ""
        }

        // These values are boxed in Ref holders so the app bar listener can read and update the
        // same state across offset callbacks; the values set here are what it sees on the first
        // callback.
        val isShow = Ref.BooleanRef()
        isShow.element = true
        val scrollRange = Ref.IntRef()
        scrollRange.element = -1
        binding.appBarLayout.addOnOffsetChangedListener(ScanDetailAppBarListener(scrollRange, this, isShow))

        binding.icBackTb.setOnClickListener(ScanDetailClickListener(this, 3))
        binding.backBtn.setOnClickListener(ScanDetailClickListener(this, 4))

        // Pixel size of 20dp on this device, passed as width, height and a third size to the image
        // listener.
        val imageSize20Percent = fragmentDpToPx(20f)

        val similarImageUrl = disease.similarImages?.firstOrNull()?.url ?: ""
        binding.bigSizeImageView.load(similarImageUrl) {
            listener(ImageLoadTarget(this@DiagnoseScanDetailFragment, imageSize20Percent, imageSize20Percent, disease, imageSize20Percent, 1))
        }

        binding.smallSizeImageView.load(smallImageUrl) {
            listener(SmallImageLoadListener(this@DiagnoseScanDetailFragment))
        }


        binding.accuracyTxt.text = accuracyPercent.toString()

        binding.diseaseName.text = diseaseName

        binding.accurateAsk.questionTxt.text = getString(R.string.was_diagnosis_accurate)
        binding.accurateAsk.accurateBtn.setOnClickListener(ScanDetailClickListener(this, 1))
        binding.accurateAsk.inaccurateBtn.setOnClickListener(ScanDetailClickListener(this, 2))

        val description = disease.details?.description
        val notAvailable = getString(R.string.not_avail)
        val descriptionText = description ?: ""
        // A null or empty description shows the not-available text instead of a blank field.
        binding.diseaseInfo.diseaseDescArea.descriptionTxt.text =
                if (descriptionText.isNotEmpty()) descriptionText else notAvailable
        binding.diseaseInfo.diseaseDescArea.descriptionTxt.setOnClickViewMoreSpan(ScanDetailCallback(this, 3))

        // Only the first listed cause is shown; a null or empty cause shows the not-available
        // text.
        val cause = disease.details?.causes?.firstOrNull()
        val causeNotAvailable = getString(R.string.not_avail)
        val causeText = cause ?: ""
        binding.diseaseInfo.diseaseCause.causeTxt.text =
                if (causeText.isNotEmpty()) causeText else causeNotAvailable

        val biological = disease.details?.treatmentPrevention?.biological
        if (!biological.isNullOrEmpty()) {
            binding.diseaseInfo.diseaseTreatment.bioTreatmentArea.visibility = View.VISIBLE
            binding.diseaseInfo.diseaseTreatment.dashLine.visibility = View.VISIBLE
            var index = 0
            // The non-null assertions hold because the list was checked non-empty just above;
            // numbering starts at 1, so items ["a ", " b"] show as "1. a" and "2. b".
            for (item in disease.details!!.treatmentPrevention!!.biological!!) {
                index++
                val itemView = layoutInflater.inflate(R.layout.disease_treatment_prevention_item,
                        binding.diseaseInfo.diseaseTreatment.bioTreatmentList, false)
                itemView.findViewById<TextView>(R.id.item_number_txt).text = "$index."
                itemView.findViewById<TextView>(R.id.item_content_txt).text = "${item.trim()}"
                // Index -1 appends the row after any rows already in the list.
                binding.diseaseInfo.diseaseTreatment.bioTreatmentList.addView(itemView, -1,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else {
            // The dash line is hidden with the biological area so no divider is left above the
            // chemical section.
            binding.diseaseInfo.diseaseTreatment.bioTreatmentArea.visibility = View.GONE
            binding.diseaseInfo.diseaseTreatment.dashLine.visibility = View.GONE
        }

        val chemical = disease.details?.treatmentPrevention?.chemical
        if (!chemical.isNullOrEmpty()) {
            binding.diseaseInfo.diseaseTreatment.chemTreatmentArea.visibility = View.VISIBLE
            var index = 0
            for (item in disease.details!!.treatmentPrevention!!.chemical!!) {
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
        if (!prevention.isNullOrEmpty()) {
            binding.diseaseInfo.diseasePrevention.root.visibility = View.VISIBLE
            var index = 0
            for (item in disease.details!!.treatmentPrevention!!.prevention!!) {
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

        val diseaseAdapter = DiseaseAdapter(ScanDetailActionHandler(this, 0))
        binding.otherDiseases.diseaseList.adapter = diseaseAdapter
        // Shows at most the first five diseases held by the view model.
        diseaseAdapter.submitList(viewModel.diseases.toList().take(5))
        val divider = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.other_diseases_divider)
        // If the divider drawable cannot be resolved, no divider decoration is added at all.
        if (drawable != null) {
            divider.setDrawable(drawable)
            binding.otherDiseases.diseaseList.addItemDecoration(divider)
        }


        binding.rateExp.ratingBar.onRatingBarChangeListener = RatingBarListener(this, 1)

        binding.diagnoseAnotherBtn.setOnClickListener(ScanDetailClickListener(this, 0))

        val isSubscribed = subscriptionViewModel.isSubscribed
        val hostActivity = requireActivity()
        // Creates the shared ad config manager on first use
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(hostActivity)
        }
        val adConfigManager = AdConfigManager.instance!!
        val adConfig = adConfigManager.currentConfig()
        if (adConfig != null) {
            val placements = adConfig.placements
            if (placements != null) {
                val placement = placements["native_detail_result"]
                // The native ad stays hidden unless a config, a placement map and an enabled
                // "native_detail_result" placement all exist and the user is not subscribed.
                if (placement != null && placement.enabled && !isSubscribed) {
                    makeVisible(binding.diseaseInfo.nativeAdQuaroNiaDesc)
                    showNativeAd(binding.diseaseInfo.nativeAdQuaroNiaDesc, "native_detail_result")
                }
            }
        }
    }

    fun observeBackToCamera() {
        // The subscription state is passed so the interstitial call can take it into account; the
        // action is handed over for the call to run.
        showInterstitialOnce("full_back_to_camera", subscriptionViewModel.isSubscribed, FragmentAction(this, 13))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as owner ties the back handler to its lifecycle, so it
        // stops intercepting back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = ScanDetailActionHandler(this, 1)
        )
    }
}
