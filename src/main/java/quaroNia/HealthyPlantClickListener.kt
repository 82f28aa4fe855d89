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
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment

/**
 * Click handler for the healthy-plant result screen. Action 0 is back, 1 is retake, 2 is like, and
 * any other value is dislike.
 */
class HealthyPlantClickListener(
    private val fragment: DiagnoseHealthyPlantFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                // Back and retake both return to the camera and differ only in the logged event
                // name.
                0 -> {
                    AppUtils.logEvent(this, "diagnose_result_click_back", null)
                    observeBackToCamera()
                }

                1 -> {
                    AppUtils.logEvent(this, "diagnose_result_click_retake", null)
                    observeBackToCamera()
                }

                2 -> {
                    // Only react when the result is not already marked as liked
                    if (resultLazy.value.liked != true) {
                        // liked has three states, and both null (no answer yet) and false pass. So
                        // a first like and a switch from dislike are handled alike, while a
                        // repeated tap logs nothing and shows no second toast.
                        AppUtils.logEvent(this, "diagnose_result_click_like", null)
                        resultLazy.value.liked = true
                        // Both buttons are restyled together so only the chosen one shows green.
                        binding.content.likeIcon.setImageResource(R.drawable.ic_like_selected)
                        binding.content.likeLabel.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_green
                            )
                        )
                        binding.content.dislikeIcon.setImageResource(R.drawable.ic_dislike)
                        binding.content.dislikeLabel.setTextColor(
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

                else -> {
                    // Only react when the result is not already marked as disliked
                    if (resultLazy.value.liked != false) {
                        // Dislike opens the reason sheet instead of a toast, on the child fragment
                        // manager so the sheet is tied to this fragment.
                        AppUtils.logEvent(this, "diagnose_result_click_dislike", null)
                        resultLazy.value.liked = false
                        binding.content.likeIcon.setImageResource(R.drawable.ic_like)
                        binding.content.likeLabel.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_text_dark
                            )
                        )
                        binding.content.dislikeIcon.setImageResource(R.drawable.ic_dislike_selected)
                        binding.content.dislikeLabel.setTextColor(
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
            }
        }
    }
}
