package screen

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** How a screen dresses the window: status bar colour and icon shade, and its background. 0 keeps the default. */
class ScreenConfig {
    @ColorRes
    var statusBarColor: Int = 0
    var lightStatusBar: Boolean = true
    @DrawableRes
    var bgRes: Int = 0
    /** Whether the screen wants the shared back button; a page paywall leaves through its own close button. */
    var hasBackButton: Boolean = true
}
