/*
 * Reacts to rating changes on two result screens. Index 0 means a DetailResultFragment owner and
 * any other index means a DiagnoseScanDetailFragment owner. Both branches style the same rate
 * area. A positive rating chosen by the user logs the whole-star count, sets weight 600 on the
 * title and switches the container background. A programmatic change or a zero rating restores
 * weight 500 and the other background.
 */
package app.diagnosis.ui

import android.widget.RatingBar

import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment

import app.ui.base.BaseBindingFragment

class RatingBarListener(
    val owner: BaseBindingFragment<*>,
    val index: Int,
) : RatingBar.OnRatingBarChangeListener {
    /**
     * The RatingBar argument is not read, and every view is reached through the owner's binding.
     */
    override fun onRatingChanged(pr: RatingBar?, rating: Float, fromUser: Boolean) {
        when (index) {
            0 -> {
                val that = owner as DetailResultFragment
                // fromUser is false for programmatic setRating calls. A rating set in code
                // therefore never logs and takes the else branch, even when its value is above
                // zero.
                if (fromUser && rating > 0) {
                    // toInt truncates, so 3.5 stars is logged as "3".
                    that.logEvent("result_click_rate", hashMapOf(Pair("star", "${rating.toInt()}")))
                    val textView = that.binding.rateExp.rateTitle
                    val context = that.requireContext()
                    // Weight 600 marks a rated state. The else branch uses 500. Inter is not bundled
                    // in this build, so the default family carries the weights.
                    textView.typeface = TypefaceCompat.create(context, Typeface.DEFAULT, 600, false)
                    that.binding.rateExp.rateContainer.setBackgroundResource(R.drawable.rate_area_shape)
                } else {
                    val textView = that.binding.rateExp.rateTitle
                    val context = that.requireContext()
                    textView.typeface = TypefaceCompat.create(context, Typeface.DEFAULT, 500, false)
                    that.binding.rateExp.rateContainer.setBackgroundResource(R.drawable.accurate_ask_shape)
                }
            }

            else -> {
                // An owner of the wrong type for a non-zero index throws ClassCastException here.
                val that = owner as DiagnoseScanDetailFragment
                if (fromUser && rating > 0) {
                    // This owner logs through AppUtils rather than its own logEvent.
                    app.helpers.AppUtils.logEvent(that, "result_click_rate", hashMapOf(Pair("star", "${rating.toInt()}")))
                    val textView = that.binding.rateExp.rateTitle
                    val context = that.requireContext()
                    textView.typeface = TypefaceCompat.create(context, Typeface.DEFAULT, 600, false)
                    that.binding.rateExp.rateContainer.setBackgroundResource(R.drawable.rate_area_shape)
                } else {
                    val textView = that.binding.rateExp.rateTitle
                    val context = that.requireContext()
                    textView.typeface = TypefaceCompat.create(context, Typeface.DEFAULT, 500, false)
                    that.binding.rateExp.rateContainer.setBackgroundResource(R.drawable.accurate_ask_shape)
                }
            }
        }
    }
}
