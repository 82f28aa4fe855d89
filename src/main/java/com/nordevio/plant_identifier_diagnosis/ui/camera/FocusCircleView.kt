package com.nordevio.plant_identifier_diagnosis.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class FocusCircleView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint = Paint()
    /**
     * A plain property: assigning it does not redraw; the caller must invalidate.
     */
    var focusCircle: RectF? = null

    // Create a Handler to handle tasks on the main thread
    private val handler = Handler(Looper.getMainLooper())

    // Initialize the Runnable for hiding the circle
    private var hideRunnable: Runnable = Runnable { }

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Check if focusCircle is not null
        focusCircle?.let {
            // The radius exceeds half the width, so the circle extends past the rect. A 120-wide
            // rect gives radius 100.
            val radius = it.width() / 1.2f // Calculate the radius of the circle
            canvas.drawCircle(it.centerX(), it.centerY(), radius, paint)

            // Cancel any existing hide task and schedule a new one to hide the circle after 2 seconds
            handler.removeCallbacks(hideRunnable)

            hideRunnable = Runnable {
                focusCircle = null  // Clear the circle to hide it
                invalidate()        // Redraw the view
            }

            // Delay the hide task by 2000 milliseconds (2 seconds)
            handler.postDelayed(hideRunnable, 2000)
        }
    }
}
