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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import app.capturedimage.CapturedImageFragmentArgs
import app.capturedimage.CapturedImageViewModel
import app.capturedimage.IdentifyUiState
import app.diagnosis.ui2.DataHolder
import app.disease.IdentifyMode
import app.helpers.AppUtils
import base.BindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import java.io.File
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewbinding.OverlayBinding

/**
 * Shows the captured image while the identify or diagnose request runs, then moves on to the scan
 * result screen.
 */
class CapturedImageFragment : BindingFragment<OverlayBinding>() {
    private val args by navArgs<CapturedImageFragmentArgs>()
    val plantViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<DataHolder>() }
    val activityViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { requireActivity() }
    private val imageUri by lazy { args.imageUri }
    private val imagePath by lazy { args.imagePath }
    val viewModel: CapturedImageViewModel by viewModel { parametersOf(imageUri, imagePath) }

    override fun initView() {
        AppUtils.logScreenView(this, "CapturedImageFragment")
        AppUtils.logEvent(this, "scanning_show", null)

        lifecycleScope.launch {
            // Collects only while the view is at least STARTED, so no navigation runs while the
            // screen is stopped.
            viewModel.IdentifyUiState.flowWithLifecycle(viewLifecycleOwner.lifecycle,Lifecycle.State.STARTED).collect {
                if(it is IdentifyUiState.Success){
                    handleSuccessUIState(it)
                }
            }
        }

        val navController = findNavController()
        // Retry requested from the error screen
        navController.previousBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("ERROR_RESULT_RETRY_KEY")?.observe(viewLifecycleOwner) {
            // Runs for every value stored under the key, including one already stored when this
            // observer is attached.
            viewModel.processRequest(imageUri, imagePath)
        }
        binding.iconStart.setImageURI(imageUri.toUri())
        binding.content.plantImage.setImageURI(Uri.fromFile(File(this.imagePath)))

        if (plantViewModel.mode == IdentifyMode.IDENTIFY) {
            binding.content.identifyingText.text = getString(R.string.identify_your_plant)
        } else {
            binding.content.identifyingText.text = getString(R.string.try_to_diagnose)
        }

        val color = if (plantViewModel.mode == IdentifyMode.IDENTIFY)
            ContextCompat.getColor(requireContext(), R.color.primary_green) else
            ContextCompat.getColor(requireContext(), R.color.primary_orange)

        // The shadow blur equals the frame's bottom padding minus 4dp, with no offset, so the glow
        // spreads evenly within the padding. For example, 12dp padding gives an 8dp blur.
        val default = ShapeDrawable().apply {
            this.setTint(color)
            val paddingBottom = binding.content.frame.paddingBottom
            this.paint.setShadowLayer(
                (paddingBottom - AppUtils.dpToPx(
                    this@CapturedImageFragment, 4f
                )),
                0f,
                0f,
                color
            )
            val res=AppUtils.dpToPx(this@CapturedImageFragment,8f)
            // Eight values give an x and y radius for each of the four corners.
            shape = RoundRectShape(floatArrayOf(res,res,res,res,res,res,res,res),null,null)
        }
        val layer = LayerDrawable(arrayOf(
            default
        )).apply {
            val paddingBottom = binding.content.frame.paddingBottom
            val paddingSides = paddingBottom
            // Insets the shape by the padding on every side, leaving room for the shadow to draw.
            setLayerInset(0, paddingSides, paddingBottom, paddingSides, paddingBottom)
        }
        binding.content.frame.background = layer

        if(plantViewModel.mode==IdentifyMode.DIAGNOSE){
            binding.content.identifyingAnim.isVisible=false
            binding.content.diagnosingAnim.isVisible=true
        }

        binding.iconEnd.setOnClickListener {

            viewModel.onBackAction(false) {
                // Popping up to home inclusively replaces the existing home entry instead of
                // stacking a second one.
                findNavController().navigate(R.id.homeFragment, null, navOptions {
                    popUpTo(R.id.homeFragment) {
                        inclusive = true
                    }
                })
            }
        }
    }

    private fun handleSuccessUIState(data: IdentifyUiState.Success){
        plantViewModel.plant = data.plant
        data.reset()

        // Navigates after the ad callback when an ad is present. When adSuccess is null,
        // navigation runs directly.
        data.adSuccess?.showIfAvailable(
            requireActivity()
        ) {
            findNavController().navigate(R.id.scanResultFragment)
        }?: kotlin.run {
            findNavController().navigate(R.id.scanResultFragment)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayBinding {
        return OverlayBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. Back is handed to the view model
        // rather than popping the stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackAction(true, null)
        }
    }
}
