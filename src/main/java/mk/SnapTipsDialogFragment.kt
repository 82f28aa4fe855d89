/*
 * A tips dialog whose only action, the continue button, dismisses it. onCreateView styles the
 * dialog window before the base class builds the view. createBinding inflates the layout, checks
 * that the continue button and three snap_wrong rows exist, and fails naming the first one
 * missing.
 */
package mk

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.nordevio.plant.identifier.diagnosis.R
import androidx.viewbinding.ViewBindings
import base.BaseDialogFragment
import viewbinding.ButtonBinding
import androidx.core.content.ContextCompat

class SnapTipsDialogFragment : BaseDialogFragment<ButtonBinding>() {

    override fun setupViews() {
        // binding.button is the continue_btn view found in createBinding.
        binding.button.setOnClickListener { dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Dark overlay comes from the window background; the default dim is turned off.
        val activeDialog = dialog
        activeDialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(), R.color.black_alpha_70
                )
            )
        )
        dialog?.window?.setDimAmount(0f)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonBinding {
        val view = inflater.inflate(R.layout.fragment_snap_tips_dialog, container, false)
        // missingId moves forward only after the previous lookup succeeds, so it always names the
        // first absent view. For example, if the button and snap_wrong_1 are found but
        // snap_wrong_2 is absent, it ends as snap_wrong_2.
        var missingId = R.id.continue_btn
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.continue_btn)
        if (button != null) {
            missingId = R.id.snap_wrong_1
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.snap_wrong_1) != null) {
                missingId = R.id.snap_wrong_2
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.snap_wrong_2) != null) {
                    missingId = R.id.snap_wrong_3
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.snap_wrong_3) != null) {
                        // The snap_wrong rows are only checked for presence, and the binding keeps
                        // just the root and the button. The cast fails if the layout root is not a
                        // ConstraintLayout.
                        return ButtonBinding(view as ConstraintLayout, button)
                    }
                }
            }
        }
        // getResourceName returns the full name in package:type/entry form, for example ending in
        // id/snap_wrong_2.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
