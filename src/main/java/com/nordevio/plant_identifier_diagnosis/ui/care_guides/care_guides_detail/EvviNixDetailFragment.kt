/*
 * Shows a plant care-guide detail screen for a plant passed as JSON in the navigation args. The
 * JSON is decoded, then the main image, the names and the watering, sunlight and pruning cards are
 * filled in. An app-bar offset listener shows the toolbar title and darkens the back icon only
 * when the bar is fully collapsed. The toolbar icon, the back button and the system back all pop
 * the back stack.
 */
package com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.AppBarLayout
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import app.evvinix.EvviNixDetailArgs
import app.helpers.AppUtils
import app.ui.base.BaseBindingFragment
import coil.load
import java.util.Locale
import kotlinx.serialization.json.Json
import viewbinding.EvviNixDetailBinding

class EvviNixDetailFragment : BaseBindingFragment<EvviNixDetailBinding>() {

    val args by navArgs<EvviNixDetailArgs>()

    companion object {
        // Returns the first common name with its first character uppercased in Locale.ROOT. A null
        // or empty list gives "". For example, ["rose", "dog rose"] gives "Rose".
        fun capitalizeCommonName(selectedPlant: PlantForSearch): String {
            val commonNameText: String =
                selectedPlant.commonNames?.let {
                    if (!it.isEmpty()) {
                        it[0].replaceFirstChar {
                            it.uppercase(Locale.ROOT)
                        }
                    } else {
                        ""
                    }
                } ?: ""
            return commonNameText
        }
    }

    private val plantJson by lazy { args.plantForSearch }
    override fun setupViews() {
        // The default Json configuration throws SerializationException on malformed JSON or on
        // keys PlantForSearch does not declare.
        val value = Json.decodeFromString(PlantForSearch.serializer(), plantJson)
        val binding = this.binding
        // The listener captures scrollRange, and -1 means it has not been read yet. It is read on
        // the first callback, and read again later if appBarLayout was null.
        var scrollRange = -1
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (scrollRange == -1) {
                scrollRange = appBarLayout?.totalScrollRange ?: -1
            }

            // verticalOffset runs from 0 when expanded down to -totalScrollRange when collapsed,
            // so the sum is zero only when fully collapsed. For example, a range of 300 and an
            // offset of -300 give 0: the title shows and the icon takes the body-text colour. Any
            // other offset hides the title and tints the icon with the surface colour.
            if (scrollRange + verticalOffset == 0) {
                binding.plantNameTb.isVisible=true
                binding.icBackTb.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.body_text_color
                    )
                )
            } else {
                binding.plantNameTb.isVisible = false

                binding.icBackTb.setColorFilter(ContextCompat.getColor(requireContext(), R.color.surface))
            }
        })
        binding.icBackTb.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.backBtn.setOnClickListener {
            findNavController().popBackStack()
        }


        // Converted to pixels once and reused by all three image listener callbacks.
        val radius=AppUtils.dpToPx(this, 20f)


        binding.bigImage.load(value.mainImage?.url ?: "") {
            // The same corner size is set on start, error and success, so the image is rounded
            // whatever the load outcome.
            listener(
                onStart = {
                    binding.bigImage.shapeAppearanceModel =
                        binding.bigImage.shapeAppearanceModel.withCornerSize(radius)
                },
                onError = { _, _ ->
                    binding.bigImage.shapeAppearanceModel =
                        binding.bigImage.shapeAppearanceModel.withCornerSize(radius)
                },
                onSuccess = { _, _ ->
                    binding.bigImage.shapeAppearanceModel =
                        binding.bigImage.shapeAppearanceModel.withCornerSize(radius)
                }
            )
        }
        binding.plantName.text = capitalizeCommonName(value)
        binding.plantOtherName.text = value.scientificName ?: ""
        // If growthCultivation is null, the whole block is skipped and all three cards keep their
        // layout state.
        value.growthCultivation?.let {
            // Each card follows one pattern: a present entry sets the icon, the title and the
            // guide ("" when null), and an absent entry hides the card's primary view.
            binding.wateringInfo.let { holder ->
                it.watering?.let { watering ->
                    holder.tertiary.setImageResource(R.drawable.ic_watering)
                    holder.quaternary.text = getString(R.string.watering)
                    holder.secondary.text = watering.guide ?: ""

                } ?: kotlin.run {
                    holder.primary.isVisible = false
                }
            }
            binding.sunlightInfo.let { holder ->
                it.sunlight?.let { sunlight ->
                    holder.tertiary.setImageResource(R.drawable.ic_sunlight)
                    holder.quaternary.text = getString(R.string.sunlight)
                    holder.secondary.text = sunlight.guide ?: ""

                } ?: kotlin.run {
                    holder.primary.isVisible = false
                }
            }
            binding.pruningInfo.let { holder ->
                it.pruning?.let { pruning ->
                    holder.tertiary.setImageResource(R.drawable.ic_pruning)
                    holder.quaternary.text = getString(R.string.pruning)
                    holder.secondary.text = pruning.guide ?: ""

                } ?: kotlin.run {
                    holder.primary.isVisible = false
                }
            }

        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EvviNixDetailBinding {
        return EvviNixDetailBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to the fragment's lifecycle, so it is active only while the
        // fragment is at least STARTED. It pops the back stack, as both back icons do.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().popBackStack()

        }
    }
}
