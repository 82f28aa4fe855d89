package com.veltelix.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.nordevio.plant.identifier.diagnosis.R

/**
 * The frame a native ad is shown in. Its template (R.layout.native_ad_template: the AdMob NativeAdView with the
 * media view and the asset views) is added on setAdmobTemplateType or on the first read of an asset view; this build
 * has one template for every type. Other children (such as a countdown and a close button) stay as they are.
 */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val callToActionView: TextView? get() = part(R.id.ad_call_to_action)
    val headlineView: TextView? get() = part(R.id.ad_headline)
    val storeView: TextView? get() = part(R.id.ad_store)
    val starRatingView: RatingBar? get() = part(R.id.ad_stars)
    val iconView: ImageView? get() = part(R.id.ad_app_icon)
    val bodyView: TextView? get() = part(R.id.ad_body)
    val priceView: TextView? get() = part(R.id.ad_price)

    /** Puts a fresh template in place of the current one. */
    fun setAdmobTemplateType(type: Int) {
        findViewById<View>(R.id.native_ad_view)?.let { removeView(it) }
        LayoutInflater.from(context).inflate(R.layout.native_ad_template, this, true)
    }

    private fun <T : View> part(id: Int): T? {
        if (findViewById<View>(R.id.native_ad_view) == null) setAdmobTemplateType(0)
        return findViewById(id)
    }
}
