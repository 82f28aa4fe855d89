package quaroNia

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import app.diagnosis.ui.NotSatisfiedReasonBottomSheetFragment
import app.helpers.AppUtils
import app.styles.ToastMaker
import app.styles.ToastStyle
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment

/**
 * Click handler for the scan detail screen. Action 0 is retake, 1 is like, 2 is dislike, and 3 or
 * any other value is back.
 */
class ScanDetailClickListener(
    private val fragment: DiagnoseScanDetailFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                0 -> {
                    AppUtils.logEvent(this, "diagnose_result_click_retake", null)
                    observeBackToCamera()
                }

                1 -> {
                    // Only react when the result is not already marked as liked
                    if (unusedLazy.value.liked != true) {
                        // liked has three states, and null and false both pass. So a first like
                        // and a switch from dislike are handled the same, and a repeated tap does
                        // nothing.
                        AppUtils.logEvent(this, "diagnose_result_click_like", null)
                        unusedLazy.value.liked = true
                        // These buttons live in the header binding. Both are restyled so only the
                        // chosen one shows green.
                        binding.header.likeIcon.setImageResource(R.drawable.ic_like_selected)
                        binding.header.likeLabel.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_green
                            )
                        )
                        binding.header.dislikeIcon.setImageResource(R.drawable.ic_dislike)
                        binding.header.dislikeLabel.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_text_dark
                            )
                        )
                        // The style is applied before the toast is made. Weight 400 with italic
                        // off requests the regular Inter face.
                        ToastStyle.create().apply {
                            titleColor = ContextCompat.getColor(requireContext(), R.color.secondary_title_identify)
                            messageColor = ContextCompat.getColor(requireContext(), R.color.primary_text_dark)
                            textSize = 16
                            val context = requireContext()
                            typeface = TypefaceCompat.create(
                                context,
                                ResourcesCompat.getFont(context, R.font.inter),
                                400,
                                false
                            )
                            background = ContextCompat.getDrawable(requireContext(), R.drawable.your_answer_recorded_shape)
                            applyStyle()
                        }
                        ToastMaker.makeText(
                            requireContext(),
                            getString(R.string.glad_found_helpful)
                        ).show()
                    }
                }

                2 -> {
                    // Only react when the result is not already marked as disliked
                    if (unusedLazy.value.liked != false) {
                        // Dislike asks for a reason through a bottom sheet on the child fragment
                        // manager instead of a toast. A repeated dislike opens nothing.
                        AppUtils.logEvent(this, "diagnose_result_click_dislike", null)
                        unusedLazy.value.liked = false
                        binding.header.likeIcon.setImageResource(R.drawable.ic_like)
                        binding.header.likeLabel.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_text_dark
                            )
                        )
                        binding.header.dislikeIcon.setImageResource(R.drawable.ic_dislike_selected)
                        binding.header.dislikeLabel.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_green
                            )
                        )
                        NotSatisfiedReasonBottomSheetFragment().show(
                            childFragmentManager,
                            "NotSatisfiedReasonBottomSheetFragment"
                        )
                    }
                }

                // Action 3 and the fallback are identical: they log the back event and return to
                // the camera.
                3 -> {
                    AppUtils.logEvent(this, "diagnose_result_click_back", null)
                    observeBackToCamera()
                }

                else -> {
                    AppUtils.logEvent(this, "diagnose_result_click_back", null)
                    observeBackToCamera()
                }
            }
        }
    }
}
