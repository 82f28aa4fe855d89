package holder

import androidx.constraintlayout.widget.ConstraintLayout
import com.veltelix.ads.NativeAdView

/** The fullscreen native ad screen's views: its root and the native ad view in it. */
class AdViewHolder(@JvmField val root: ConstraintLayout, @JvmField val adView: NativeAdView)
