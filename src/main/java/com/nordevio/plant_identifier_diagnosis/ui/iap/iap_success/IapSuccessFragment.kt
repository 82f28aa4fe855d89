/*
 * Shows the confirmation screen after a purchase. createBinding inflates the layout and checks its
 * required views, setupViews loads the animated badge and wires the next button, and onCreate
 * blocks system back. The next button is the only way out: it flags the previous back stack entry
 * with IAP_SUCCESS_RETURN_KEY and then pops, so the screen underneath can react to the purchase.
 */
package com.nordevio.plant_identifier_diagnosis.ui.iap.iap_success

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.nordevio.plant.identifier.diagnosis.R
import app.helpers.AppUtils
import viewbinding.IapSuccessBinding

class IapSuccessFragment : BaseBindingFragment<IapSuccessBinding>() {
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): IapSuccessBinding {
        val view = inflater.inflate(R.layout.fragment_iap_success, group, false)
        // id always holds the view checked last, so when a lookup fails the exception names the
        // first missing view. congrats_txt and enjoy_premium_txt only have to exist; they are not
        // stored in the binding.
        var id = R.id.congrats_txt
        if (ViewBindings.findChildViewById<TextView>(view, R.id.congrats_txt) != null) {
            id = R.id.enjoy_premium_txt
            if (ViewBindings.findChildViewById<TextView>(view, R.id.enjoy_premium_txt) != null) {
                id = R.id.iap_success_badge
                val badge = ViewBindings.findChildViewById<ImageView>(view, R.id.iap_success_badge)
                if (badge != null) {
                    id = R.id.next_btn
                    val nextButton = ViewBindings.findChildViewById<TextView>(view, R.id.next_btn)
                    if (nextButton != null) {
                        return IapSuccessBinding(badge, nextButton, view as ConstraintLayout)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "IapSuccessFragment")
        val binding = _binding!!

        // Load the congrats badge image
        val imageLoader = ImageLoader.Builder(requireContext())
            .components {
                // Coil needs ImageDecoderDecoder on API 28 and above and GifDecoder below it to
                // play an animated drawable, so exactly one of the two is registered.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        binding.badge.load(R.drawable.ic_congrats_iap_success, imageLoader)

        binding.nextButton.setOnClickListener {
            // The flag must be written before popBackStack, while previousBackStackEntry is still
            // the screen being returned to. If there is no previous entry, the flag is dropped and
            // the pop still runs.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("IAP_SUCCESS_RETURN_KEY", true)
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This empty callback is bound to the fragment's lifecycle and consumes system back, so
        // the user cannot leave without pressing next.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Ignore back press
        }
    }
}
