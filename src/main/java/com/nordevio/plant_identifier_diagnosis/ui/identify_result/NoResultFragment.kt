/*
 * Builds a failure page whose icon, title, description and two buttons are chosen by a numeric
 * result type (0, 1 or 2) and, for types 0 and 2, by the IDENTIFY mode. Lazy properties built from
 * NoResultProvider and NoResultAction supply the photo URL, the result type and two state objects.
 * setupViews reads them once the binding exists, loads images through Coil, may show a native ad
 * and fills the page. A back-press callback registered in onCreate logs a per-type event and then
 * passes the move to the diagnose camera through AppUtils.showInterstitialOrRun. The ad check and
 * that call both read the same SubscriptionManager busy flag.
 */
package com.nordevio.plant_identifier_diagnosis.ui.identify_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import adconfig.AdConfigManager
import adconfig.PlacementConfig
import app.ui.base.BaseBindingFragment
import coil.imageLoader
import coil.request.ImageRequest
import com.veltelix.ads.NativeAdView
import com.nordevio.plant.identifier.diagnosis.R
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.helpers.AppUtils
import app.disease.IdentifyMode
import app.diagnosis.ui.NoResultAction
import app.diagnosis.ui.NoResultArgs
import results.NoResultClick
import app.diagnosis.ui.NoResultProvider
import viewbinding.FragmentNoResultBinding

class NoResultFragment : BaseBindingFragment<FragmentNoResultBinding>() {

    /**
     * navArgs returns a lazy holder, so the arguments are not read when the fragment is
     * constructed.
     */
    @JvmField
    val args = navArgs<NoResultArgs>()

    /**
     * SYNCHRONIZED runs the NoResultProvider initializer at most once under a lock. setupViews
     * casts the value to IdentifyController, so any other type fails there with
     * ClassCastException.
     */
    val resultState by lazy(LazyThreadSafetyMode.SYNCHRONIZED, NoResultProvider(this, 0))

    /**
     * Built by the same provider class with index 1. It is cast to SubscriptionManager wherever
     * busy is read, both in setupViews and on back press.
     */
    val cameraState by lazy(LazyThreadSafetyMode.SYNCHRONIZED, NoResultProvider(this, 1))

    /**
     * Cast to String before Coil loads it as the plant photo.
     */
    val imageUrl by lazy(NoResultAction(this, 0))

    /**
     * Cast to Number and narrowed to Int. Only 0, 1 and 2 have branches in setupViews and
     * trackBackClick.
     */
    val resultType by lazy(NoResultAction(this, 1))

    /**
     * Checks each required child in a fixed order. missingId is set to the id about to be checked,
     * so the thrown message names the first absent view. scroll_view must exist but is not passed
     * to the binding. The root is cast to ConstraintLayout, which throws ClassCastException for
     * any other root type.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNoResultBinding {
        val view = inflater.inflate(R.layout.fragment_no_result, container, false)
        var missingId = R.id.bottom_btn
        val bottomBtn = ViewBindings.findChildViewById<FrameLayout>(view, R.id.bottom_btn)
        if (bottomBtn != null) {
            missingId = R.id.bottom_btn_text
            val bottomBtnText = ViewBindings.findChildViewById<TextView>(view, R.id.bottom_btn_text)
            if (bottomBtnText != null) {
                missingId = R.id.close_btn
                val closeBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.close_btn)
                if (closeBtn != null) {
                    missingId = R.id.desc_text
                    val descText = ViewBindings.findChildViewById<TextView>(view, R.id.desc_text)
                    if (descText != null) {
                        missingId = R.id.icon_img
                        val iconImg = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_img)
                        if (iconImg != null) {
                            missingId = R.id.native_ad_exceptions
                            val nativeAdExceptions = ViewBindings.findChildViewById<NativeAdView>(view, R.id.native_ad_exceptions)
                            if (nativeAdExceptions != null) {
                                missingId = R.id.plant_img
                                val plantImg = ViewBindings.findChildViewById<ImageView>(view, R.id.plant_img)
                                if (plantImg != null) {
                                    missingId = R.id.scroll_view
                                    if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view) != null) {
                                        missingId = R.id.title_text
                                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.title_text)
                                        if (titleText != null) {
                                            missingId = R.id.top_btn
                                            val topBtn = ViewBindings.findChildViewById<FrameLayout>(view, R.id.top_btn)
                                            if (topBtn != null) {
                                                missingId = R.id.top_btn_text
                                                val topBtnText = ViewBindings.findChildViewById<TextView>(view, R.id.top_btn_text)
                                                if (topBtnText != null) {
                                                    return FragmentNoResultBinding(
                                                        view as ConstraintLayout,
                                                        bottomBtn,
                                                        bottomBtnText,
                                                        closeBtn,
                                                        descText,
                                                        iconImg,
                                                        nativeAdExceptions,
                                                        plantImg,
                                                        titleText,
                                                        topBtn,
                                                        topBtnText
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the id in "package:type/entry" form, which puts a readable name
        // in the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Must run after createBinding, because every step reads binding. The close button and plant
     * photo are set for any result type, while the icon, texts and button actions are set only for
     * types 0–2.
     */
    override fun setupViews() {
        AppUtils.logScreenView(this, "NoResultFragment")

        // Click listeners
        binding.closeBtn.setOnClickListener(NoResultClick(this, 0))

        // Coil's enqueue loads asynchronously and draws into plantImg when done, so setupViews
        // does not wait for the photo.
        val plantImageUrl = imageUrl as String
        val plantImg = binding.plantImg
        val plantImageLoader = plantImg.context.imageLoader
        val plantImageRequest = ImageRequest.Builder(plantImg.context)
        plantImageRequest.data(plantImageUrl)
        plantImageRequest.target(plantImg)
        plantImageLoader.enqueue(plantImageRequest.build())

        // AD FUNCTION
        val isCameraLoading = (cameraState as SubscriptionManager).busy

        // The native ad appears only when the native_exceptions placement exists, is enabled and
        // isPremium is false; if the config, its placements or that entry is null, the ad view is
        // left untouched.
        val activity = requireActivity()
        // Creates the shared AdConfigManager on first use, passing the current activity. Later
        // fragments reuse that instance.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val adConfigManager = AdConfigManager.instance!!
        // tertiary is looked up by placement name. A null holder or a null map skips the block, so
        // no ad is requested.
        adConfigManager.getConfigHolder()?.tertiary?.let {
            val config = it["native_exceptions"]
            if (config != null && config.enable && !isCameraLoading) {
                AppUtils.makeVisible(binding.nativeAdExceptions)
                AppUtils.showNativeAd(this, binding.nativeAdExceptions, "native_exceptions")
            }
        }

        // Result type: 0 = nothing recognised, 1 = no connection, 2 = scan failed
        when ((resultType as Number).toInt()) {
            // Type 0 is the only case that puts Retake Photo on the top button and snap_tips_2 on
            // the bottom one.
            0 -> {
                // The event carries the mode's value under "mode", so identify and diagnose
                // failures can be told apart in the logs.
                AppUtils.logEvent(
                    this,
                    "dialog_unable_show",
                    mapOf("mode" to (resultState as IdentifyController).mode.value)
                )

                val iconImg = binding.iconImg
                val iconLoader = iconImg.context.imageLoader
                val iconRequest = ImageRequest.Builder(iconImg.context)
                iconRequest.data(R.drawable.ic_plant_error)
                iconRequest.target(iconImg)
                iconLoader.enqueue(iconRequest.build())

                // Set title and description based on mode

                if ((resultState as IdentifyController).mode == IdentifyMode.IDENTIFY) {
                    // Any mode other than IDENTIFY falls to the else branch and gets the diagnose
                    // wording.
                    binding.titleText.text = requireContext().getString(R.string.unable_identify)
                    binding.descText.text = requireContext().getString(R.string.could_not_identify)
                } else {
                    binding.titleText.text = requireContext().getString(R.string.could_not_diagnose)
                    binding.descText.text = requireContext().getString(R.string.could_not_find_disease)
                }

                // Top button - Retake Photo
                val retakeBtnShape = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.retake_photo_btn_shape
                )
                // The shape drawable replaces the top button background. Types 1 and 2 use
                // try_again_btn_shape instead.
                binding.topBtn.apply {
                    background = retakeBtnShape
                }
                binding.topBtnText.text = requireContext().getString(R.string.retake_photo)
                // Each NoResultClick gets this fragment plus an index. Types 0, 1 and 2 use 3/4, 5
                // and 1/2, so one class serves every button.
                binding.topBtn.setOnClickListener(NoResultClick(this, 3))

                binding.bottomBtnText.text = requireContext().getString(R.string.snap_tips_2)
                binding.bottomBtn.setOnClickListener(NoResultClick(this, 4))

            }

            // Type 1 uses the same texts in every mode. It is the only branch that hides the
            // bottom button, which leaves Try Again as the one action.
            1 -> {
                AppUtils.logEvent(
                    this,
                    "dialog_connection_fail_show",
                    mapOf("mode" to (resultState as IdentifyController).mode.value)
                )

                val iconImg = binding.iconImg
                val iconLoader = iconImg.context.imageLoader
                val iconRequest = ImageRequest.Builder(iconImg.context)
                iconRequest.data(R.drawable.ic_no_internet)
                iconRequest.target(iconImg)
                iconLoader.enqueue(iconRequest.build())

                binding.titleText.text = requireContext().getString(R.string.no_internet)
                binding.descText.text = requireContext().getString(R.string.something_went_wrong)

                // Top button - Try Again
                val tryAgainBtnShape = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.try_again_btn_shape
                )
                binding.topBtn.apply {
                    background = tryAgainBtnShape
                }
                binding.topBtnText.text = requireContext().getString(R.string.try_again)
                binding.topBtn.setOnClickListener(NoResultClick(this, 5))

                // Hide bottom button
                binding.bottomBtn.visibility = View.GONE
            }

            // Both modes share the scanning_failed title. Only the description depends on mode.
            2 -> {
                AppUtils.logEvent(
                    this,
                    "dialog_scan_fail_show",
                    mapOf("mode" to (resultState as IdentifyController).mode.value)
                )

                val iconImg = binding.iconImg
                val iconLoader = iconImg.context.imageLoader
                val iconRequest = ImageRequest.Builder(iconImg.context)
                iconRequest.data(R.drawable.ic_scan_failed)
                iconRequest.target(iconImg)
                iconLoader.enqueue(iconRequest.build())

                if ((resultState as IdentifyController).mode == IdentifyMode.IDENTIFY) {
                    binding.titleText.text = requireContext().getString(R.string.scanning_failed)
                    binding.descText.text = requireContext().getString(R.string.an_error_occured)
                } else {
                    binding.titleText.text = requireContext().getString(R.string.scanning_failed)
                    binding.descText.text = requireContext().getString(R.string.error_occurred_diagnose)
                }

                // Top button - Try Again
                val tryAgainBtnShape = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.try_again_btn_shape
                )
                binding.topBtn.apply {
                    background = tryAgainBtnShape
                }
                binding.topBtnText.text = requireContext().getString(R.string.try_again)
                // Type 2 swaps type 0's layout: Try Again is on top with index 1 and Retake Photo
                // is below with index 2.
                binding.topBtn.setOnClickListener(NoResultClick(this, 1))

                // Bottom button - Retake Photo
                binding.bottomBtnText.text = requireContext().getString(R.string.retake_photo)
                binding.bottomBtn.setOnClickListener(NoResultClick(this, 2))
            }
        }
    }

    /**
     * Passes the same premium flag that gates the native ad; going back to the camera is the work
     * to run.
     */
    fun registerBackToCameraListener() {
        // "full_back_to_camera" names the interstitial placement. The busy flag comes from
        // cameraState, as in the native ad check, and the Runnable navigates to the diagnose
        // camera.
        AppUtils.showInterstitialOrRun(
            this,
            "full_back_to_camera",
            (cameraState as SubscriptionManager).busy,
            Runnable { AppUtils.navigateToDiagnoseCamera(this) }
        )
    }

    /**
     * Logs a click event with no parameters, named by result type. Any type outside 0–2 logs
     * nothing, and the back navigation still follows in onCreate's callback.
     */
    fun trackBackClick() {
        when ((resultType as Number).toInt()) {
            0 -> AppUtils.logEvent(
                this,
                "dialog_unable_click_snap_back",
                null
            )

            1 -> AppUtils.logEvent(
                this,
                "dialog_connection_click_back",
                null
            )

            2 -> AppUtils.logEvent(
                this,
                "dialog_scan_fail_click_back",
                null
            )
        }
    }

    /**
     * addCallback(this) ties the callback to this fragment's lifecycle. It is active only while
     * the fragment is started and is removed on destroy. While active, it takes the back press in
     * place of the default pop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logging runs before the interstitial-or-navigate call, so the event is recorded even if
        // navigation leaves this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            trackBackClick()
            registerBackToCameraListener()
        }
    }


}
