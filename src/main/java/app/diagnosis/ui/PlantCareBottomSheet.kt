/*
 * Shows a bottom sheet with one care guide for a plant. createBinding inflates the layout and
 * checks that each of its four child views exists. setupViews then fills the icon, title and guide
 * text from plant, choosing the branch by careType. onCreateView styles the dialog window before
 * delegating to BaseBottomSheet's onCreateView. Callers assign plant and careType through the
 * public fields.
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

import base.BaseBottomSheet

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import java.util.Locale

import viewbinding.PlantCareBottomSheetBinding

/**
 * Shows one care guide for plant. Both plant and careType must be set before setupViews draws
 * anything.
 */
class PlantCareBottomSheet :
    BaseBottomSheet<PlantCareBottomSheetBinding>() {

    /**
     * Read only in setupViews; while it is null, that method leaves every view untouched.
     */
    @JvmField
    var plant : Plant? = null

    /**
     * 0 for sunlight
     * 1 for watering
     * 2 for pruning
     */
    @JvmField
    var careType : Int? = null

    /**
     * Looks up the four views one at a time, each lookup nested inside the previous success. The
     * first missing view stops the chain, and missingId then names it in the error.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlantCareBottomSheetBinding {
        val view = inflater.inflate(R.layout.fragment_plant_care_bottom_sheet, container, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.care_type_img
        val careTypeImg = ViewBindings.findChildViewById<ImageView>(view, R.id.care_type_img)
        if (careTypeImg != null) {
            missingId = R.id.close_btn
            val closeBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.close_btn)
            if (closeBtn != null) {
                missingId = R.id.plant_care_details
                val plantCareDetails = ViewBindings.findChildViewById<TextView>(view, R.id.plant_care_details)
                if (plantCareDetails != null) {
                    missingId = R.id.plant_name_title
                    val plantNameTitle = ViewBindings.findChildViewById<TextView>(view, R.id.plant_name_title)
                    if (plantNameTitle != null) {
                        // The cast holds only if the layout's root view is a ConstraintLayout;
                        // otherwise a ClassCastException is thrown.
                        return PlantCareBottomSheetBinding(
                            view as ConstraintLayout,
                            careTypeImg,
                            closeBtn,
                            plantCareDetails,
                            plantNameTitle
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if close_btn is absent, missingId
        // is still R.id.close_btn, and its full resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Any other careType value, such as 3, passes this check but matches no branch below, so
        // only the close button gets a listener.
        if(plant != null && careType != null) {
            binding.closeBtn.setOnClickListener {
                dismiss()
            }
            when(careType){
                0 -> {
                    binding.careTypeImg.setImageResource(R.drawable.ic_sunlight)
                    // The title is the first common name with its first letter uppercased, then ":
                    // " and the localized label. For example, "rose" becomes "Rose: " followed by
                    // the sunlight string. With no names, the title starts with ": ".
                    binding.plantNameTitle.text = "${
                        plant?.commonNames?.firstOrNull()?.replaceFirstChar {
                            it.uppercase(Locale.ROOT)
                        } ?: ""}: ${getString(R.string.sunlight)}"
                    // If any link in the details chain or the guide itself is null, the text is
                    // empty rather than "null".
                    binding.plantCareDetails.text = plant?.details?.growthCultivation?.sunlight?.guide ?: ""
                }
                1 ->{
                    binding.careTypeImg.setImageResource(R.drawable.ic_watering)
                    binding.plantNameTitle.text = "${
                        plant?.commonNames?.firstOrNull()?.replaceFirstChar {
                            it.uppercase(Locale.ROOT)
                        } ?: ""}: ${getString(R.string.watering)}"
                    binding.plantCareDetails.text = plant?.details?.growthCultivation?.watering?.guide ?: ""
                }
                2 ->{
                    binding.careTypeImg.setImageResource(R.drawable.ic_pruning)
                    binding.plantNameTitle.text = "${
                        plant?.commonNames?.firstOrNull()?.replaceFirstChar {
                            it.uppercase(Locale.ROOT)
                        } ?: ""}: ${getString(R.string.pruning)}"
                    binding.plantCareDetails.text = plant?.details?.growthCultivation?.pruning?.guide ?: ""
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets a translucent black background from R.color.black_alpha_70, then zeroes the dim
        // behind the window, so the shade comes only from this color. Both calls are skipped when
        // dialog is null.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_alpha_70))
        )
        dialog?.window?.setDimAmount(0f)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
