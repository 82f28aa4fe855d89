/*
 * LinearLayout that inflates star_group into itself and passes its llCustomRating container, with
 * the value 2, to a RatingViewHelper whose ratingBar is this view.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.nordevio.plant.identifier.diagnosis.R

import kotlin.Unit

import rating.RatingViewHelper

class ApplicationRatingBar(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0) {
    var rating = 0f
    var onRateListener: ((Int) -> Unit)? = null
    init {
        inflate(context, R.layout.star_group, this)
        // The cast throws if the inflated layout lacks llCustomRating.
        val llCustomRating = findViewById<View>(R.id.llCustomRating) as ViewGroup
        RatingViewHelper(
            llCustomRating,
            2
        ).ratingBar = this
    }
}
