package com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.nordevio.plant.identifier.diagnosis.R

/**
 * A screen's top bar: the back image on the left and the title (android:title in the layout, or set
 * through [textTitle]).
 */
class ActionBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val imageLeft: AppCompatImageView
    val textTitle: AppCompatTextView

    init {
        inflate(context, R.layout.view_action_bar, this)
        imageLeft = findViewById(R.id.image_action_bar_left)
        textTitle = findViewById(R.id.text_action_bar_title)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        textTitle.text = a.getText(0)
        a.recycle()
    }
}
