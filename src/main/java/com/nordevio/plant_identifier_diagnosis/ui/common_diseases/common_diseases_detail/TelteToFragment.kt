/*
 * Shows the detail screen for one common disease that arrives as a JSON string in the navigation
 * arguments. setupViews decodes it, derives a display title, parses the prevention entries into
 * solution items, and then binds the header image, the description, the first cause, dynamically
 * inflated solution sections and a short list of other diseases. The other diseases come from the
 * injected controller. Picking one navigates back to this same screen with that disease
 * re-encoded, and the isFromDiagnose flag is carried forward. The system back button and both back
 * icons navigate up.
 */
package com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration

import coil.load

import com.google.android.material.appbar.AppBarLayout
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease

import kotlinx.serialization.json.Json

import org.koin.android.ext.android.inject

import app.core2.IdentifyController
import app.helpers.AppUtils
import app.ui.base.BaseBindingFragment
import databinding.FragmentCommonDiseaseDetailBinding

import app.disease.DiseaseSolution
import app.disease.list.DiseaseAdapter
import telteTo.TelteToFragmentArgs
import telteTo.TelteToFragmentDirections

import kotlin.collections.ArrayList

class TelteToFragment : BaseBindingFragment<FragmentCommonDiseaseDetailBinding>() {

    /**
     * Supplies the pool for the "other diseases" list; only its CommonDisease entries are used.
     */
    private val listViewModel: IdentifyController by inject()
    private val sharedViewModel: IdentifyController by inject()
    private val args: TelteToFragmentArgs by navArgs()
    /**
     * Lazy, so the argument is read on first use inside setupViews rather than at construction,
     * when the fragment's arguments may not yet be readable.
     */
    private val diseaseJson: String by lazy {
        args.disease
    }
    /**
     * Not used for display here; it is only passed on when this screen navigates to itself.
     */
    private val isFromDiagnose: Boolean by lazy {
        args.isFromDiagnose
    }

    /**
     * Read by the app bar offset listener each time the header fully collapses, so it must be set
     * before any scrolling happens.
     */
    var diseaseTitle: String = ""
    /**
     * Cleared at the start of setupViews, so running setup again does not duplicate entries.
     */
    private val solutionItems = ArrayList<DiseaseSolution>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommonDiseaseDetailBinding =
        FragmentCommonDiseaseDetailBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback is dropped when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().navigateUp()
        }
    }

    override fun setupViews() {
        // Malformed JSON makes decodeFromString throw, and nothing here catches it.
        val disease = Json.decodeFromString(CommonDisease.serializer(), diseaseJson)

        // Uses the name if it is non-empty, otherwise the first common name, otherwise an empty
        // string. Trimming happens after capitalising, so the name " leaf spot" yields "leaf spot"
        // because the leading space was the character that got capitalised.
        diseaseTitle = disease.name?.takeIf { it.isNotEmpty() }?.replaceFirstChar { it.uppercase() }?.trim()
            ?: disease.details?.commonNames?.firstOrNull()?.replaceFirstChar { it.uppercase() }?.trim()
                .orEmpty()

        val solutionList: List<String>? = disease.details?.treatmentPrevention?.prevention
        solutionItems.clear()
        if (solutionList != null) {
            // Each entry reads "Title: text"; the text is split into paragraphs
            for (entry in solutionList) {
                // Splits on every colon; the title is the text before the first colon, and the
                // rest is rejoined with ":" so colons inside the text survive.
                val splitText: List<String> = entry.split(":")

                val title: String = splitText.first().trim()

                // "\n\n" is listed before "\n" so a blank line gives one break instead of an empty
                // paragraph. For example, "Pruning: cut at 10:30\n\nBurn debris" gives title
                // "Pruning" and paragraphs ["cut at 10:30", "Burn debris"]. An entry with no colon
                // becomes a title with one empty paragraph.
                val content: List<String> =
                    splitText.drop(1).joinToString(":").trim().split("\n\n", "\n").map { it.trim() }
                solutionItems.add(
                    DiseaseSolution(
                        title,
                        ArrayList<Any>(content)
                    )
                )
            }
        }

        // ── Toolbar / UI bindings ─────────────────────────────────────────
        val binding = this.binding

        // Both values are captured by the listener below; -1 means the scroll range has not been
        // read yet.
        var isShow = true
        var scrollRange = -1
        // Shows the toolbar title once the header is fully collapsed
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (scrollRange == -1) {
                    // Read on the first callback because the total scroll range is only known once
                    // the layout has been measured.
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed. With a range of 300, an offset of -300 gives 0 here and the toolbar
                // title is shown.
                if (scrollRange + verticalOffset == 0) {
                    binding.diseaseNameTb.text = diseaseTitle
                    binding.diseaseNameTb.visibility = View.VISIBLE
                    isShow = true
                } else if (isShow) {
                    binding.diseaseNameTb.visibility = View.INVISIBLE
                    isShow = false
                }
            }
        )

        binding.backBtn.setOnClickListener { findNavController().navigateUp() }
        binding.icBackTb.setOnClickListener { findNavController().navigateUp() }

        val cornerRadius = AppUtils.dpToPx(this, 20f)
        val imageView = binding.bigSizeImageView
        // Falls back to an empty string when there are no similar images or the first one has no
        // URL.
        val imageUrl = disease.similarImages?.firstOrNull()?.url.orEmpty()

        imageView.load(imageUrl) {
            // The same corner radius is applied on start, error and success, so the image is
            // rounded whatever the outcome of the load.
            listener(
                onStart = {
                    binding.bigSizeImageView.shapeAppearanceModel =
                        binding.bigSizeImageView.shapeAppearanceModel.withCornerSize(cornerRadius)
                },
                onError = { _, _ ->
                    binding.bigSizeImageView.shapeAppearanceModel =
                        binding.bigSizeImageView.shapeAppearanceModel.withCornerSize(cornerRadius)
                },
                onSuccess = { _, _ ->
                    binding.bigSizeImageView.shapeAppearanceModel =
                        binding.bigSizeImageView.shapeAppearanceModel.withCornerSize(cornerRadius)
                    binding.bigSizeImageView.contentDescription = disease.name
                }
            )
        }

        binding.diseaseName.text = diseaseTitle

        val diseaseInfo = binding.diseaseInfo
        val descriptionView: TextView = diseaseInfo.diseaseDescArea.readMoreText
        val description = disease.details?.description
        val notAvailable = getString(R.string.not_avail)
        // Both a null and an empty description show the not-available string.
        descriptionView.text = description.orEmpty().ifEmpty { notAvailable }

        val causes = disease.details?.causes
        val diseaseCause = diseaseInfo.diseaseCause
        // A null cause list hides the whole cause section; an empty list shows the not-available
        // text. Only the first cause is ever shown.
        if (causes != null) {
            val firstCause = causes.firstOrNull()
            val causeNotAvailable = getString(R.string.not_avail)
            diseaseCause.content.text = firstCause.orEmpty().ifEmpty { causeNotAvailable }
        } else {
            diseaseCause.root.visibility = View.GONE
        }

        // Solutions
        if (solutionItems.toList().isNotEmpty()) {
            // Each solution inflates one item that is attached to the solution container's root at
            // the end of the loop.
            solutionItems.toList().forEachIndexed { index, solution ->
                val solutionContainer = diseaseInfo.diseaseSolution.root
                val itemView = layoutInflater.inflate(
                    R.layout.disease_solution_item,
                    solutionContainer,
                    false
                )
                itemView.findViewById<TextView>(R.id.solution_title).text = solution.title

                for (paragraph in solution.content) {
                    // Each paragraph becomes its own TextView at 14sp, weight 400, non-italic,
                    // using the body text colour.
                    val paragraphView = TextView(requireContext())
                    // The cast holds because the content lists are built only from split strings
                    // above.
                    paragraphView.text = paragraph as String
                    val context = requireContext()
                    // The app's Inter face is not bundled; the default family stands in.
                    val font: android.graphics.Typeface? = null
                    paragraphView.typeface = TypefaceCompat.create(context, font, 400, false)
                    paragraphView.textSize = 14f
                    paragraphView.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.text_body)
                    )
                    // An index of -1 appends the paragraph after any existing children.
                    itemView.findViewById<ViewGroup>(R.id.solution_content).addView(
                        paragraphView,
                        -1,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }

                // Remove dash divider on last item and add bottom spacer
                if (index == solutionItems.toList().size - 1) {
                    // The last item loses its dashed divider and gains an 8dp spacer. Because the
                    // item was inflated without attaching, rootView is the item itself, so its
                    // layout root must be a LinearLayout.
                    itemView.findViewById<View>(R.id.dash_line).visibility = View.GONE
                    (itemView.rootView as LinearLayout).addView(
                        View(requireContext()),
                        -1,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AppUtils.dpToPx(this, 8f).toInt()
                        )
                    )
                }

                // Sections are appended in list order, so they appear in the same order as the
                // prevention entries.
                solutionContainer.addView(
                    itemView,
                    -1,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }

        // Other diseases RecyclerView
        val adapter = DiseaseAdapter { clickedDisease ->
            findNavController().navigate(
                TelteToFragmentDirections.actionTelteToFragmentSelf(
                    Json.encodeToString(CommonDisease.serializer(), clickedDisease),
                    isFromDiagnose
                )
            )
        }
        // A click re-encodes the chosen disease and reopens this screen through the self action.
        binding.otherDiseases.recycler.adapter = adapter
        // Shows at most the first five CommonDisease items in the order the controller holds them.
        adapter.submitList(listViewModel.items.filterIsInstance<CommonDisease>().take(5))

        // Divider decoration for the other diseases list
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.other_diseases_divider)
        // The divider is added only when the drawable resolves; otherwise the list has no divider.
        if (drawable != null) {
            divider.setDrawable(drawable)
            this.binding.otherDiseases.recycler.addItemDecoration(divider)
        }

        // Leaves the detail screen for the camera screen.
        binding.checkMyPlantBtn.setOnClickListener {
            findNavController().navigate(
                TelteToFragmentDirections.actionTelteToFragmentToCameraFragment()
            )
        }
    }
}
