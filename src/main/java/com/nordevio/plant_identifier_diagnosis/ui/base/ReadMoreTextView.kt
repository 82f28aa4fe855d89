package com.nordevio.plant_identifier_diagnosis.ui.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text shown in a few lines at first; a tap shows it whole and tells the view-more listener.
 */
class ReadMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var onViewMore: (() -> Any?)? = null

    init {
        maxLines = COLLAPSED_LINES
        setOnClickListener {
            if (maxLines == COLLAPSED_LINES) {
                maxLines = Int.MAX_VALUE
                onViewMore?.invoke()
            }
        }
    }

    fun setOnClickViewMoreSpan(action: () -> Any?) {
        onViewMore = action
    }

    companion object {
        private const val COLLAPSED_LINES = 4
    }
}
