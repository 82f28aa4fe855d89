/*
 * Shows a bottom sheet with a close button and five selectable reason rows. createBinding inflates
 * the layout and checks that each expected view exists before building the binding. setupViews
 * gives each clickable area its own ReasonClickListener, tagged with a number that tells the six
 * apart. onCreateView styles the dialog window and then defers to the base class for the view
 * itself.
 */
package app.diagnosis.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import base.BaseBottomSheet
import com.nordevio.plant.identifier.diagnosis.R
import viewbinding.NotSatisfiedBinding

class NotSatisfiedReasonSheet : BaseBottomSheet<NotSatisfiedBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NotSatisfiedBinding {
        // attachToRoot is false, so the inflated view comes back detached and the container only
        // supplies layout parameters.
        val root = inflater.inflate(R.layout.fragment_not_satisfied_reason_bottom_sheet, container, false)
        // Each lookup fails fast: a missing ID throws NullPointerException with the resource name
        // appended, so a layout edit that drops a view fails here at inflation rather than later
        // when the view is first touched.
        val closeBtn = root.findViewById<ImageView>(R.id.close_btn) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.close_btn)))
        val notSatisfiedTitle = root.findViewById<TextView>(R.id.not_satisfied_title) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.not_satisfied_title)))
        val reason1Area = root.findViewById<ConstraintLayout>(R.id.reason_1_area) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_1_area)))
        val reason1Select = root.findViewById<ImageView>(R.id.reason_1_select) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_1_select)))
        val reason1Title = root.findViewById<TextView>(R.id.reason_1_title) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_1_title)))
        val reason2Area = root.findViewById<ConstraintLayout>(R.id.reason_2_area) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_2_area)))
        val reason2Select = root.findViewById<ImageView>(R.id.reason_2_select) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_2_select)))
        val reason2Title = root.findViewById<TextView>(R.id.reason_2_title) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_2_title)))
        val reason3Area = root.findViewById<ConstraintLayout>(R.id.reason_3_area) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_3_area)))
        val reason3Select = root.findViewById<ImageView>(R.id.reason_3_select) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_3_select)))
        val reason3Title = root.findViewById<TextView>(R.id.reason_3_title) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_3_title)))
        val reason4Area = root.findViewById<ConstraintLayout>(R.id.reason_4_area) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_4_area)))
        val reason4Select = root.findViewById<ImageView>(R.id.reason_4_select) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_4_select)))
        val reason4Title = root.findViewById<TextView>(R.id.reason_4_title) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_4_title)))
        val reason5Area = root.findViewById<ConstraintLayout>(R.id.reason_5_area) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_5_area)))
        val reason5Select = root.findViewById<ImageView>(R.id.reason_5_select) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_5_select)))
        val reason5Title = root.findViewById<TextView>(R.id.reason_5_title) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.reason_5_title)))
        // The binding takes the root, the close button and the five area containers; the cast
        // throws ClassCastException if the layout's root is no longer a ConstraintLayout.
        return NotSatisfiedBinding(root as ConstraintLayout, closeBtn, reason1Area, reason2Area, reason3Area, reason4Area, reason5Area)
    }

    /**
     * Each listener receives the sheet itself plus a number, which is the only thing that differs
     * between the six listeners created here.
     */
    override fun setupViews() {
        val b = binding
        // Number 0 marks the close button, and 1 to 5 follow the reason rows in order; keep this
        // numbering aligned with the rows if any are added, removed or reordered.
        b.closeBtn.setOnClickListener(ReasonClickListener(this, 0))
        b.reason1Area.setOnClickListener(ReasonClickListener(this, 1))
        b.reason2Area.setOnClickListener(ReasonClickListener(this, 2))
        b.reason3Area.setOnClickListener(ReasonClickListener(this, 3))
        b.reason4Area.setOnClickListener(ReasonClickListener(this, 4))
        b.reason5Area.setOnClickListener(ReasonClickListener(this, 5))
    }

    /**
     * Window styling happens before super.onCreateView runs, and the safe calls skip it entirely
     * when no dialog or window is present.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (dialog?.window)?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_alpha_70)))
        (dialog?.window)?.setDimAmount(0.0f)
        // The view is produced by the base implementation; this override only adds the window
        // styling above.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
