package com.nordevio.plant_identifier_diagnosis.ui.image_crop

import ads.AdConfigManager
import ads.PlacementConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import base.BindingFragment
import com.veltelix.ads.NativeAdView
import com.canhub.cropper.CropImageView
import com.nordevio.plant.identifier.diagnosis.R
import crop.ImageCropFragmentArgs
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import databinding.ImageCropBinding
import ext.logEvent
import ext.logScreenView
import ext.makeVisible
import ext.showNativeAd

/**
 * Shows the image passed in the navigation arguments for cropping, and hands the cropped result
 * back to the screen below it.
 */
class ImageCropFragment :
    BindingFragment<ImageCropBinding>() {
    private val args: ImageCropFragmentArgs by navArgs()
    private val imageUri by lazy { args.imageUri }

    private val premiumState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<SubscriptionManager>()
    }

    val cropState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<IdentifyController>()
    }

    var fromSource: String = ""

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ImageCropBinding {
        val root = inflater.inflate(R.layout.fragment_image_crop, container, false)
        // missingId is advanced before each lookup, so when a view is absent the exception names
        // exactly that view. top_btn_area must exist but is not kept in the binding.
        var missingId = R.id.crop_btn
        val cropBtn = ViewBindings.findChildViewById<LinearLayout>(root, R.id.crop_btn)
        if (cropBtn != null) {
            missingId = R.id.crop_image_view
            val cropImageView = ViewBindings.findChildViewById<CropImageView>(root, R.id.crop_image_view)
            if (cropImageView != null) {
                missingId = R.id.native_ad_crop
                val nativeAdCrop = ViewBindings.findChildViewById<NativeAdView>(root, R.id.native_ad_crop)
                if (nativeAdCrop != null) {
                    missingId = R.id.retake_area
                    val retakeArea = ViewBindings.findChildViewById<LinearLayout>(root, R.id.retake_area)
                    if (retakeArea != null) {
                        missingId = R.id.snap_tips_area
                        val snapTipsArea = ViewBindings.findChildViewById<LinearLayout>(root, R.id.snap_tips_area)
                        if (snapTipsArea != null) {
                            missingId = R.id.top_btn_area
                            if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.top_btn_area) != null) {
                                return ImageCropBinding(
                                    root as ConstraintLayout,
                                    cropBtn,
                                    cropImageView,
                                    nativeAdCrop,
                                    retakeArea,
                                    snapTipsArea
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        logScreenView("ImageCropFragment")
        val mode = cropState.mode.value
        val from = cropState.token
        logEvent(
            "crop_show", mapOf(
                "mode" to mode,
                "from" to from
            )
        )

        // The URI arrives as a string argument, and the image is set asynchronously.
        binding!!.cropImageView.setImageUriAsync(imageUri.toUri())
        // Only a successful crop is handled. On failure the screen stays open, so the user can
        // crop again or retake.
        binding!!.cropImageView.setOnCropImageCompleteListener { _, result ->
            if (result.isSuccessful) {
                logEvent("crop_ok", mapOf("mode" to cropState.mode.value))
                // The result goes to the activity's fragment manager under "request_key" with
                // "cropped_uri", so the receiver must listen there with the same keys. It is set
                // before popping, so the result already exists when this screen leaves.
                requireActivity().supportFragmentManager.setFragmentResult("request_key", Bundle().apply {
                    putParcelable("cropped_uri", result.uriContent)
                })
                findNavController().popBackStack()
            }
        }

        binding!!.cropBtn.setOnClickListener {
            // The crop finishes asynchronously and reports through the listener above.
            binding!!.cropImageView.croppedImageAsync()
        }

        binding!!.retakeArea.setOnClickListener {
            findNavController().popBackStack()
        }
        binding!!.snapTipsArea.setOnClickListener {
        }

        val isPremium = premiumState.isPremium
        val activity = requireActivity()
        // The shared ad config is created on first use from this activity and reused afterwards.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val adConfigManager = AdConfigManager.instance!!
        val config = adConfigManager.getConfig()
        if (config != null) {
            // A null config, a missing placement map or a missing "native_crop" entry leaves the
            // ad view in its layout state.
            val placements = config.third as Map<*, *>?
            if (placements != null) {
                // The native ad is shown only when its placement is enabled and the user is not premium
                val placement = placements["native_crop"] as PlacementConfig?
                if (placement != null && placement.enabled && !isPremium) {
                    binding!!.nativeAdCrop.makeVisible()
                    showNativeAd(binding!!.nativeAdCrop, "native_crop")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press pops this destination. The callback is bound to this fragment's lifecycle, so
        // it stops once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().popBackStack()
        }
    }

}
