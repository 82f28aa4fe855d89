// Stand-in for the DotsIndicator view of com.tbuonomo:dotsindicator (5.1.0 is on Maven Central), used until that
// library is in android-deps.txt: delete this file then. Only the members this app calls: a row of dots, one per
// page of the attached ViewPager2, the current page's dot opaque and the others faded.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun attachTo(viewPager2: ViewPager2) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(viewPager2.adapter?.itemCount ?: 0) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF2E7D32.toInt()) }
                layoutParams = LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 }
            })
        }
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until childCount) getChildAt(i).alpha = if (i == position) 1f else 0.3f
            }
        })
    }
}
