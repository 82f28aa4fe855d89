/*
 * Lets the user crop the picture given in the navigation arguments, then saves the crop as a
 * timestamped JPEG and navigates to the captured-image destination with that file's path and the
 * original URI. createBinding resolves six views from fragment_image_crop and throws, naming the
 * view, if any is missing. setupViews then wires the crop, retake and snap-tips clicks and decides
 * whether to show the native ad. Both services are fetched lazily from the ServiceLocator on first
 * use, and back press pops the back stack just as the retake area does.
 */
package com.nordevio.plant_identifier_diagnosis.ui.image_crop

import adconfig.AdConfigManager
import adconfig.PlacementConfig
import android.graphics.Bitmap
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
import app.ui.base.BaseBindingFragment
import app.helpers.AppUtils
import androidx.core.os.bundleOf
import com.veltelix.ads.NativeAdView
import com.canhub.cropper.CropImageView
import com.nordevio.plant.identifier.diagnosis.R
import crop.ImageCropFragmentArgs
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import databinding.ImageCropBinding
import mk.SnapTipsDialogFragment
import services.ServiceLocator
import java.io.File

/**
 * Shows the image passed in the navigation arguments for cropping, and hands the cropped picture
 * to the scanning screen.
 */
class ImageCropFragment :
    BaseBindingFragment<ImageCropBinding>() {
    /**
     * navArgs reads the fragment's arguments when first accessed. imageUri is the original
     * picture's URI string: it is loaded into the cropper and passed on unchanged as oriImagePath.
     */
    private val args: ImageCropFragmentArgs by navArgs()
    private val imageUri by lazy { args.imageUri }

    /**
     * A synchronized lazy lookup: the first access does the ServiceLocator.get call and later
     * accesses reuse that instance. Its busy flag is read as the premium state for both the
     * interstitial and the native ad.
     */
    private val premiumState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<SubscriptionManager>()
    }

    /**
     * Read in setupViews only for the mode and token that are logged with the crop events.
     */
    val cropState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<IdentifyController>()
    }

    var fromSource: String = ""

    /** Where the crop is saved, under filesDir/images. */
    var cropImagePath: String = ""

    /**
     * Builds the binding by hand. missingId is moved forward just before each lookup, so when a
     * lookup returns null the exception names the first missing view. Example: if crop_btn exists
     * but crop_image_view does not, missingId is R.id.crop_image_view when the chain falls
     * through. top_btn_area must exist, but it is not stored in the binding.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ImageCropBinding {
        val root = inflater.inflate(R.layout.fragment_image_crop, container, false)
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
        // Reached only when a lookup failed. getResourceName turns the id into its full resource
        // name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "ImageCropFragment")
        // Both values are captured once, when the screen is set up. crop_ok reads mode again at
        // click time.
        val mode = cropState.mode.value
        val from = cropState.token
        AppUtils.logEvent(
            this, "crop_show", mapOf(
                "mode" to mode,
                "from" to from
            )
        )

        // Loading is asynchronous, so getCroppedImage can return null until the image has arrived.
        binding.cropImageView.setImageUriAsync(imageUri.toUri())
        binding.cropBtn.setOnClickListener {
            // Only a successful crop is handled. Before the picture has loaded there is none, and
            // the screen stays open, so the user can crop again or retake.
            val cropped = binding.cropImageView.getCroppedImage()
            if (cropped != null) {
                AppUtils.logEvent(this, "crop_ok", mapOf("mode" to cropState.mode.value))
                // The cropped picture is saved as a JPEG under filesDir/images, so the scanning
                // screen can read it by path.
                val directory = File(requireContext().filesDir, "images").apply { mkdirs() }
                // The millisecond timestamp gives each crop a new file name, so earlier crops in
                // the directory are kept, not overwritten.
                val cropFile = File(directory, "crop_${System.currentTimeMillis()}.jpeg")
                // Quality 90 is on JPEG's 0–100 scale. use closes the stream even if compress
                // throws.
                cropFile.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                // Stored in a field, so the navigation lambda, which may run after the
                // interstitial, reads this crop's path.
                cropImagePath = cropFile.absolutePath
                // The scanning screen gets the crop's path and the original picture's URI, after
                // the crop interstitial unless the user is premium.
                AppUtils.showInterstitialOrRun(this, "full_crop", premiumState.busy) {
                    AppUtils.navigateWithBundle(
                        this, R.id.captured_image,
                        bundleOf("cropImagePath" to cropImagePath, "oriImagePath" to imageUri)
                    )
                }
            }
        }

        binding.retakeArea.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.snapTipsArea.setOnClickListener {
            SnapTipsDialogFragment().show(childFragmentManager, "SnapTipsDialogFragment")
        }

        // Read once, at setup. A premium change after that does not hide an ad that is already
        // shown.
        val isPremium = premiumState.busy
        val activity = requireActivity()
        // The singleton is created with this activity the first time it is needed, then reused.
        // The !! below relies on this assignment.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val adConfigManager = AdConfigManager.instance!!
        val config = adConfigManager.getConfigHolder()
        if (config != null) {
            // A null config, placements map or native_crop entry leaves the ad view untouched, so
            // it keeps the visibility the layout gives it.
            val placements = config.tertiary as Map<*, *>?
            if (placements != null) {
                // The native ad is shown only when its placement is enabled and the user is not premium
                val placement = placements["native_crop"] as PlacementConfig?
                if (placement != null && placement.enable && !isPremium) {
                    AppUtils.makeVisible(binding.nativeAdCrop)
                    AppUtils.showNativeAd(this, binding.nativeAdCrop, "native_crop")
                }
            }
        }
    }

    /**
     * The callback is registered with this fragment as lifecycle owner, so it is active only while
     * the fragment is at least started and is removed when the fragment is destroyed. It makes
     * back act like the retake button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().popBackStack()
        }
    }

}
