/*
 * Shows the scanning screen for a captured plant picture. The original picture goes into the
 * header icon and the cropped picture into the scan frame. The frame, text and animation are then
 * styled by the mode read from the IdentifyController. Back presses, the end icon and a retry flag
 * from saved state all route to CapturedImageHandler, with codes 0 and 1. Both controllers are
 * lazy, so nothing is built until mode is first read in setupViews.
 */
package com.nordevio.plant_identifier_diagnosis.ui.captured_image

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.capturedimage.CapturedImageFragmentArgs
import app.capturedimage.CapturedImageHandler
import app.capturedimage.CapturedImageViewModel
import app.capturedimage.DependencyProvider
import app.capturedimage.LifecycleStartCollector
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.disease.IdentifyMode
import app.helpers.AppUtils
import app.ui.base.BaseBindingFragment
import coil.load
import com.nordevio.plant.identifier.diagnosis.R
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewbinding.OverlayBinding

class CapturedImageFragment : BaseBindingFragment<OverlayBinding>() {
    private val args by navArgs<CapturedImageFragmentArgs>()
    /**
     * Built on the first read of value and reused after that; SYNCHRONIZED makes only one thread
     * build it. The cast throws ClassCastException if the provider returns another type.
     */
    val plantViewModel: Lazy<IdentifyController> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyProvider(this, 0).invoke() as IdentifyController }
    val activityViewModel: Lazy<SubscriptionManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyProvider(this, 1).invoke() as SubscriptionManager }
    /** The original picture, shown behind the scan. */
    private val imageUri by lazy { args.oriImagePath }
    /** The cropped picture that is scanned. */
    val imagePath by lazy { args.cropImagePath }
    /**
     * Koin passes imagePath as the constructor parameter, so creating this view model also reads
     * the navigation args.
     */
    val resultState: CapturedImageViewModel by viewModel { parametersOf(imagePath) }

    override fun setupViews() {
        AppUtils.logScreenView(this, "CapturedImageFragment")
        AppUtils.logEvent(this, "scanning_show", null)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the screen is at least STARTED, so no navigation runs while the
            // screen is stopped.
            LifecycleStartCollector(this@CapturedImageFragment).collect()
        }

        val navController = findNavController()
        // Retry requested from the error screen
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("ERROR_RESULT_RETRY_KEY")?.observe(viewLifecycleOwner) {
            // Runs for every value stored under the key, including one already stored when this
            // observer is attached; only true retries.
            CapturedImageHandler(this, 1).invoke(it)
        }
        // Both pictures are decoded off the main thread.
        binding.iconStart.load(imageUri.toUri())
        // imagePath is a plain file path, so it is wrapped with Uri.fromFile; imageUri is already
        // a URI string and is parsed with toUri.
        binding.content.plantImage.load(Uri.fromFile(File(this.imagePath)))

        // Only IDENTIFY gets the identify text; every other mode, DIAGNOSE included, gets the
        // diagnose text.
        if (plantViewModel.value.mode == IdentifyMode.IDENTIFY) {
            binding.content.identifyingText.text = getString(R.string.identify_your_plant)
        } else {
            binding.content.identifyingText.text = getString(R.string.try_to_diagnose)
        }

        // The colour follows the same split: green for IDENTIFY, orange for any other mode.
        val color = if (plantViewModel.value.mode == IdentifyMode.IDENTIFY)
            ContextCompat.getColor(requireContext(), R.color.primary_green) else
            ContextCompat.getColor(requireContext(), R.color.primary_orange)

        val default = ShapeDrawable().apply {
            this.setTint(color)
            val paddingBottom = binding.content.frame.paddingBottom
            // The blur radius is the frame's bottom padding minus 4dp, and the zero offsets make
            // the glow spread evenly on all sides. For example, 20px of padding at density 2 gives
            // 20 - 8 = 12px of blur.
            this.paint.setShadowLayer(
                (paddingBottom - AppUtils.dpToPx(
                    this@CapturedImageFragment, 4f
                )),
                0f,
                0f,
                color
            )
            val res=AppUtils.dpToPx(this@CapturedImageFragment,8f)
            // Eight equal radii round all four corners by 8dp; the null inset and inner radii mean
            // no cut-out.
            shape = RoundRectShape(floatArrayOf(res,res,res,res,res,res,res,res),null,null)
        }
        val layer = LayerDrawable(arrayOf(
            default
        )).apply {
            val paddingBottom = binding.content.frame.paddingBottom
            val paddingSides = paddingBottom
            // The top and sides reuse the bottom padding, so the shape sits that far inside every
            // edge. This leaves room inside the frame's bounds for the shadow glow.
            setLayerInset(0, paddingSides, paddingBottom, paddingSides, paddingBottom)
        }
        binding.content.frame.background = layer

        // Only DIAGNOSE swaps the animations; other modes keep the visibility set by the layout.
        if(plantViewModel.value.mode==IdentifyMode.DIAGNOSE){
            binding.content.identifyingAnim.isVisible=false
            binding.content.diagnosingAnim.isVisible=true
        }

        // The end icon takes the same path as the back press in onCreate: handler code 0 with no
        // argument.
        binding.iconEnd.setOnClickListener {
            CapturedImageHandler(this, 0).invoke(null)
        }
    }

    /** Scans the picture again in the current mode. */
    fun loadFullPlantWithRetry() {
        // Uses the same handler code and argument as a true value from the retry observer in
        // setupViews.
        CapturedImageHandler(this, 1).invoke(true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayBinding {
        return OverlayBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. Back leaves the scan as the back
        // button does.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            CapturedImageHandler(this@CapturedImageFragment, 0).invoke(null)
        }
    }
}
