/*
 * A ViewPager with overscroll turned off whose swipe paging can be switched off. While
 * pagingEnabled is false, both touch hooks return false without calling the superclass, so swipes
 * are neither intercepted nor handled. Page changes made in code are not affected.
 */
package com.nordevio.plant_identifier_diagnosis.common.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    init {
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    private var pagingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }

    fun setPagingEnabled(isEnabled: Boolean) {
        pagingEnabled = isEnabled
    }
}
