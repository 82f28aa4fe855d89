/*
 * Handles taps on a DetailResultFragment's controls, choosing the behaviour by action code. Retake
 * goes through the interstitial helper before DetailResultRunnable continues, and add opens a
 * coming-soon dialog. Codes 2 and 4 both log a back click and call handleBack. Like and dislike
 * switch the fragment's feedback state and its icons, and codes 6 and above only log a plant care
 * event.
 */
package app.diagnosis.ui

import android.view.View

import androidx.core.content.ContextCompat
import android.widget.Toast
import app.helpers.AppUtils

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment

import app.comingsoon.ui.ComingSoonDialogFragment

class ResultClickListener(
    val fragment: DetailResultFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val d = fragment
        when (action) {
            0 -> {
                d.logEvent("result_click_retake", null)
                // The manager's busy flag goes to the ad helper. Navigation continues through
                // DetailResultRunnable with code 1.
                AppUtils.showInterstitialOrRun(d, "full_back_to_camera", d.subscriptionManager.busy, DetailResultRunnable(d, 1))
            }

            1 -> {
                d.logEvent("result_click_add", null)
                ComingSoonDialogFragment().apply {
                    // The dialog's identify button reuses DetailResultAction with code 4.
                    onIdentifyClick = { DetailResultAction(d, 4).invoke() }
                }.show(d.childFragmentManager, "ComingSoonDialogFragment")
            }

            2 -> {
                d.logEvent("result_click_back", null)
                d.handleBack()
            }

            3 -> {
                // liked is a nullable Boolean, where null means no vote yet. Both null and false
                // pass this check, so a first like or a switch from dislike applies, while a
                // second like tap does nothing and logs nothing.
                if (d.viewModel.liked != true) {
                    d.logEvent("result_click_like", null)
                    d.viewModel.liked = true
                    // All four views are set, not only the like ones, so switching from dislike
                    // also clears the dislike highlight.
                    d.binding.accurateAsk.likeIcon.setImageResource(R.drawable.ic_like_selected)
                    d.binding.accurateAsk.likeText.setTextColor(ContextCompat.getColor(d.requireContext(), R.color.primary_green))
                    d.binding.accurateAsk.dislikeIcon.setImageResource(R.drawable.ic_dislike)
                    d.binding.accurateAsk.dislikeText.setTextColor(ContextCompat.getColor(d.requireContext(), R.color.primary_text_dark))
                    Toast.makeText(d.requireContext(), d.getString(R.string.glad_found_helpful), Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                d.logEvent("result_click_back", null)
                d.handleBack()
            }

            5 -> {
                // Mirrors the like branch: null or true passes, and a repeated dislike tap is
                // ignored.
                if (d.viewModel.liked != false) {
                    d.logEvent("result_click_dislike", null)
                    d.viewModel.liked = false
                    d.binding.accurateAsk.likeIcon.setImageResource(R.drawable.ic_like)
                    d.binding.accurateAsk.likeText.setTextColor(ContextCompat.getColor(d.requireContext(), R.color.primary_text_dark))
                    d.binding.accurateAsk.dislikeIcon.setImageResource(R.drawable.ic_dislike_selected)
                    d.binding.accurateAsk.dislikeText.setTextColor(ContextCompat.getColor(d.requireContext(), R.color.primary_green))
                    // The reason sheet opens only when isResultAccurate returns true; otherwise
                    // the dislike is recorded with no follow-up.
                    if (d.isResultAccurate()) {
                        val bottomSheet = NotSatisfiedReasonSheet()
                        bottomSheet.show(d.childFragmentManager, "NotSatisfiedReasonBottomSheetFragment")
                    }
                }
            }

            6 -> {
                d.logEvent("result_click_item_plant_care", hashMapOf(Pair("element", "fertilize")))
            }

            else -> {
                // Any action code above 6, and any negative one, logs propagation.
                d.logEvent("result_click_item_plant_care", hashMapOf(Pair("element", "propagation")))
            }
        }
    }
}
