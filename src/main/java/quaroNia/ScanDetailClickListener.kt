/*
 * Handles taps on the scan-detail screen, one listener per button chosen by an integer action
 * code. Retake, back and any unknown code all log an event and return toward the camera through
 * observeBackToCamera. Like and dislike toggle the liked flag held by the result view model,
 * reached through its value property, and restyle both buttons to match.
 */
package quaroNia

import android.view.View
import androidx.core.content.ContextCompat
import android.widget.Toast
import app.diagnosis.ui.NotSatisfiedReasonSheet
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment

class ScanDetailClickListener(
    private val fragment: DiagnoseScanDetailFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            // Code 3 and every unmatched code, negative ones included, log the back event; code 0
            // differs only by logging retake.
            when (action) {
                0 -> {
                    AppUtils.logEvent(this, "diagnose_result_click_retake", null)
                    observeBackToCamera()
                }

                1 -> {
                    // Only react when the result is not already marked as liked
                    if (resultViewModel.value.liked != true) {
                        // The != true check lets a first tap from null or a switch from dislike
                        // through, and ignores repeat likes.
                        AppUtils.logEvent(this, "diagnose_result_click_like", null)
                        resultViewModel.value.liked = true
                        // Both buttons are restyled so only the chosen one shows green.
                        binding.accurateAsk.likeIcon.setImageResource(R.drawable.ic_like_selected)
                        binding.accurateAsk.likeText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_green
                            )
                        )
                        // The dislike side is reset to its plain icon and dark text.
                        binding.accurateAsk.dislikeIcon.setImageResource(R.drawable.ic_dislike)
                        binding.accurateAsk.dislikeText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primary_text_dark
                            )
                        )
                        // The confirmation toast appears only on a real change to liked.
                        Toast.makeText(requireContext(), getString(R.string.glad_found_helpful), Toast.LENGTH_SHORT).show()
                    }
                }

                2 -> {
                    // Only react when the result is not already marked as disliked
                    if (resultViewModel.value.liked != false) {
                        AppUtils.logEvent(this, "diagnose_result_click_dislike", null)
                        // Setting false before restyling means a second dislike tap fails the
                        // check above and is ignored.
                        resultViewModel.value.liked = false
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
                        // The reason sheet is shown through the child fragment manager, so it
                        // belongs to this fragment rather than the activity.
                        NotSatisfiedReasonSheet().show(
                            childFragmentManager,
                            "NotSatisfiedReasonBottomSheetFragment"
                        )
                    }
                }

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
