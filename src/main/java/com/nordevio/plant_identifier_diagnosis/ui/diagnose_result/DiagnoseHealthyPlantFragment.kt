/*
 * Shows the result screen for a diagnosis that found the plant healthy. createBinding checks each
 * required child of the layout, keeps five of them in the binding and throws, naming the first
 * view it cannot find. setupViews logs the screen and a result event, loads the photo from the
 * navigation argument, and routes the toolbar back button, the "diagnose another" button and the
 * yes/no accuracy answers to HealthyPlantClickListener with codes 0, 1, 2 and 3. onCreate sends
 * the system back press through the same listener with code 0, so it matches the toolbar back.
 */
package com.nordevio.plant_identifier_diagnosis.ui.diagnose_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import app.core2.SubscriptionManager
import app.diagnosis.ui.ResultViewModel
import coil.load
import coil.transform.RoundedCornersTransformation
import com.google.android.material.imageview.ShapeableImageView
import com.nordevio.plant.identifier.diagnosis.R
import databinding.FragmentDiagnoseHealthyPlantBinding
import feedback.LayoutAccurateAskBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import quaroNia.DiagnoseHealthyPlantFragmentArgs
import quaroNia.HealthyPlantClickListener
import app.helpers.AppUtils

class DiagnoseHealthyPlantFragment : BaseBindingFragment<FragmentDiagnoseHealthyPlantBinding>() {

    /**
     * navArgs reads the fragment's arguments on first access and throws if the fragment has none.
     */
    val args: DiagnoseHealthyPlantFragmentArgs by navArgs()
    private val userState: SubscriptionManager by inject()
    /** The like/dislike answer of this result. */
    val viewModel: ResultViewModel by viewModel()
    /**
     * Computed on first access of value, which happens in setupViews. Later accesses reuse the same
     * result.
     */
    val plantImage = lazy { args.imagePath }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiagnoseHealthyPlantBinding {
        val view = inflater.inflate(R.layout.fragment_diagnose_healthy_plant, container, false)
        // id always holds the last id tried, so the throw at the end names the view whose lookup
        // returned null.
        var id = R.id.accurate_ask
        val accurateAskView = ViewBindings.findChildViewById<View>(view, id)
        if (accurateAskView != null) {
            val accurateAsk = LayoutAccurateAskBinding.bind(accurateAskView)
            id = R.id.big_size_image_view
            val ivPlant = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
            if (ivPlant != null) {
                id = R.id.confetti_bg
                // confetti_bg, detail_text, tick_badge, title_text and toolbar_content are only
                // checked for presence; they are not kept in the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.detail_text
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.diagnose_another_btn
                        val diagnoseAnotherBtn = ViewBindings.findChildViewById<FrameLayout>(view, id)
                        if (diagnoseAnotherBtn != null) {
                            id = R.id.ic_back_tb
                            val icBackTb = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (icBackTb != null) {
                                id = R.id.tick_badge
                                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                    id = R.id.title_text
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.toolbar_content
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                            // The layout root must be a CoordinatorLayout, or the
                                            // cast throws ClassCastException.
                                            return FragmentDiagnoseHealthyPlantBinding(
                                                view as CoordinatorLayout, accurateAsk, ivPlant,
                                                diagnoseAnotherBtn, icBackTb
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "DiagnoseHealthyPlantFragment")
        // The event always reports the status "great", since this screen is only for healthy
        // results.
        AppUtils.logEvent(this, "diagnose_result_show", mapOf("status" to "great"))

        // Toolbar back btn
        binding.icBackTb.setOnClickListener(HealthyPlantClickListener(this, 0))

        // Plant image
        val plantImageView = binding.ivPlant
        // Reading value here runs the lazy block, so args is first read in setupViews.
        val imageUrl = plantImage.value
        plantImageView.load(imageUrl) {
            val radius = AppUtils.dpToPx(this@DiagnoseHealthyPlantFragment, 20f)
            // With only two arguments, Coil rounds the top-left and top-right corners by the 20 dp
            // radius and leaves the bottom corners square.
            transformations(RoundedCornersTransformation(radius, radius))
        }

        binding.accurateAsk.tvAskTitle.text = getString(R.string.was_diagnosis_accurate)
        // The yes answer uses code 2 and the no answer code 3 on the same listener type as the
        // navigation buttons.
        binding.accurateAsk.llStartYes.setOnClickListener(HealthyPlantClickListener(this, 2))
        binding.accurateAsk.llStartNo.setOnClickListener(HealthyPlantClickListener(this, 3))

        // Diagnose another btn
        binding.diagnoseAnotherBtn.setOnClickListener(HealthyPlantClickListener(this, 1))
    }

    // Shows the full-screen ad (skipped for premium users) before going back to the camera
    fun navigateBackToCamera() {
        // The navigation to the camera runs in the lambda, either after the interstitial or at
        // once.
        AppUtils.showInterstitialOrRun(this, "full_back_to_camera", userState.busy) { AppUtils.navigateToDiagnoseCamera(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // add handle when user press back or swipe
        requireActivity().onBackPressedDispatcher.addCallback(this) { HealthyPlantClickListener(this@DiagnoseHealthyPlantFragment, 0).onClick(null) }
    }
}
