/*
 * Handles taps on the healthy-plant diagnosis screen, with one listener instance per button chosen
 * by an integer action code. Back and retake each log their own event and return to the camera.
 * Like and dislike act as a two-way toggle on the fragment's viewModel.liked, where null means no
 * choice yet, and each change restyles both buttons.
 */
package quaroNia

import android.view.View
import androidx.core.content.ContextCompat
import android.widget.Toast
import app.diagnosis.ui.NotSatisfiedReasonSheet
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment

class HealthyPlantClickListener(
    private val fragment: DiagnoseHealthyPlantFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            // Codes 0 and 1 differ only in the logged event name; 2 is like, and every other code,
            // negative ones included, is treated as dislike.
            when (action) {
                0 -> {
                    AppUtils.logEvent(this, "diagnose_result_click_back", null)
                    navigateBackToCamera()
                }

                1 -> {
                    AppUtils.logEvent(this, "diagnose_result_click_retake", null)
                    navigateBackToCamera()
                }

                2 -> {
                    // Only react when the result is not already marked as liked
                    if (viewModel.liked != true) {
                        // Because the check is != true, a first tap from null and a switch from
                        // dislike both proceed, while repeat likes are ignored.
                        AppUtils.logEvent(this, "diagnose_result_click_like", null)
                        viewModel.liked = true
                        binding.accurateAsk.likeIcon.setImageResource(R.drawable.ic_like_selected)
                        binding.accurateAsk.likeText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_green
                            )
                        )
                        // The dislike button is reset to its plain icon and dark text so only one
                        // choice shows green.
                        binding.accurateAsk.dislikeIcon.setImageResource(R.drawable.ic_dislike)
                        binding.accurateAsk.dislikeText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_text_dark
                            )
                        )
                        Toast.makeText(requireContext(), getString(R.string.glad_found_helpful), Toast.LENGTH_SHORT).show()
                    }
                }

                else -> {
                    // Only react when the result is not already marked as disliked
                    if (viewModel.liked != false) {
                        AppUtils.logEvent(this, "diagnose_result_click_dislike", null)
                        // Switching from liked to disliked takes this path too, since only a
                        // current false is skipped.
                        viewModel.liked = false
                        binding.accurateAsk.likeIcon.setImageResource(R.drawable.ic_like)
                        binding.accurateAsk.likeText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_text_dark
                            )
                        )
                        binding.accurateAsk.dislikeIcon.setImageResource(R.drawable.ic_dislike_selected)
                        binding.accurateAsk.dislikeText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_green
                            )
                        )
                        // The reason sheet opens only when the state actually changes to disliked,
                        // so repeated dislike taps do not stack sheets.
                        NotSatisfiedReasonSheet().show(
                            childFragmentManager,
                            "NotSatisfiedReasonBottomSheetFragment"
                        )
                    }
                }
            }
        }
    }
}
