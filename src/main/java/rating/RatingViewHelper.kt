package rating

import android.view.View
import android.view.ViewGroup
import com.bg.common.rate.ApplicationRatingBar
import com.bg.common.rate.EmojiRatingBar

/**
 * Turns the children of a rating group into its choices: tapping the n-th (from 1) gives the bar
 * the rating n and tells its onRateListener. Mode 2 (stars) marks every choice up to n, mode 1
 * (emoji) only the n-th.
 */
class RatingViewHelper(private val group: ViewGroup, private val mode: Int) {
    var ratingBar: View? = null
        set(value) {
            field = value
            for (i in 0 until group.childCount) {
                group.getChildAt(i).setOnClickListener { rate(i + 1) }
            }
        }

    private fun rate(stars: Int) {
        for (i in 0 until group.childCount) {
            group.getChildAt(i).isSelected = if (mode == 2) i < stars else i == stars - 1
        }
        when (val bar = ratingBar) {
            is ApplicationRatingBar -> {
                bar.rating = stars.toFloat()
                bar.onRateListener?.invoke(stars)
            }
            is EmojiRatingBar -> {
                bar.rating = stars.toFloat()
                bar.onRateListener?.invoke(stars)
            }
        }
    }
}
