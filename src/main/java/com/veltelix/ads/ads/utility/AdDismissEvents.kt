package com.veltelix.ads.ads.utility

/** EventBus event: the fullscreen native ad screen was closed. */
class OnFullScreenAdDismiss

/** EventBus event: an interstitial (or what stood in for it) was dismissed. */
class OnInterstitialAdDismiss
