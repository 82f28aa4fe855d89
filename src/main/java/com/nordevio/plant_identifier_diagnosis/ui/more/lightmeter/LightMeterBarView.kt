/*
 * Slides a line along a track by a ratio between 0 and 1. The ratio comes from a layout attribute
 * at creation or from setRatioAndUpdate. Each layout pass places the line again, so it stays right
 * after the track changes size.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.lightmeter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nordevio.plant.identifier.diagnosis.R

class LightMeterBarView(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs) {
    /**
     * Position along the track. The setter clamps values into 0..1, so 1.3 becomes 1 and -0.2
     * becomes 0.
     */
    var ratio = 0F
        private set(value) {
            field = when {
                value < 0 -> 0F
                value > 1 -> 1F
                else -> value
            }
        }

    private val line: View

    private val runningPlace: View

    fun updateLinePosition() {
        // The line's start can move from 0 up to track width minus line width. For example, a 300
        // px track, a 20 px line and ratio 0.4 give a margin of 112. Before the first layout both
        // widths are 0, so the margin is 0.
        val runningAreaMaxWidth = runningPlace.width - line.width
        // Only a changed margin asks for a new layout; onLayout calls this on every pass.
        val margin = (runningAreaMaxWidth * ratio).toInt()
        (line.layoutParams as ViewGroup.MarginLayoutParams).takeIf { it.marginStart != margin }?.run {
            marginStart = margin
            line.layoutParams = this
        }
    }

    fun setRatioAndUpdate(f: Float) {
        ratio = f
        updateLinePosition()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateLinePosition()
    }

    init {
        LayoutInflater.from(ctx).inflate(R.layout.layout_light_meter_bar, this, true)
        line = findViewById(R.id.view_light_meter_bar_line)
        runningPlace = findViewById(R.id.view_light_meter_bar_bg_running_place)
        attrs?.run {
            val atr = ctx.obtainStyledAttributes(attrs, R.styleable.LightMeterBarView)
            ratio = atr.getFloat(0, 0F)
            atr.recycle()
        }
    }
}
