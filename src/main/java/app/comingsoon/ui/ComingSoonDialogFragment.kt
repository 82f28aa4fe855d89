/*
 * Builds a dialog with a close image and an identify row: createBinding inflates the layout and
 * binds both views by id, setupViews attaches their click handlers, and onCreateView tints the
 * dialog window before handing off to the base class.
 */
package app.comingsoon.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import base.BaseDialogFragment
import com.nordevio.plant.identifier.diagnosis.R
import androidx.viewbinding.ViewBindings
import viewbinding.ImageLinearBinding

class ComingSoonDialogFragment : BaseDialogFragment<ImageLinearBinding>() {
    /**
     * Set by the caller; when it is null, tapping the identify row only dismisses the dialog.
     */
    var onIdentifyClick: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageLinearBinding {
        val view = inflater.inflate(R.layout.fragment_coming_soon_dialog, container, false)
        // Id reported when a required child view is missing
        var id = R.id.close_btn
        // id is moved to each view just before that view is looked up, so if close_btn is found
        // but identify_btn is not, the exception names identify_btn.
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.close_btn)
        if (closeButton != null) {
            id = R.id.identify_btn
            val identifyButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.identify_btn)
            if (identifyButton != null) {
                // The layout root must be a ConstraintLayout, otherwise this cast throws.
                return ImageLinearBinding(view as ConstraintLayout, closeButton, identifyButton)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // binding is expected to be set by createBinding before this runs.
        binding.image.setOnClickListener {
            dismiss()
        }
        // The identify button runs the caller's action, then closes the dialog.
        binding.container.setOnClickListener {
            onIdentifyClick?.invoke()
            dismiss()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window background becomes translucent black and the system dim is set to zero below,
        // so only this tint darkens the screen; both calls are skipped while dialog is null.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_alpha_70
                )
            )
        )
        dialog?.window?.setDimAmount(0f)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
