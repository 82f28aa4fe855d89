package app.fonts

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's font resources. (Its package is not the first commit's `fonts`: a `fonts/` folder on
 * the class path hides the system fonts from Robolectric's native graphics.)
 */
object FontLoader {
    /**
     * The font resource at a weight from 100 to 900 (400 regular, 700 bold). A family with no font
     * that loads (the placeholder families) is drawn in the system sans-serif at that weight.
     */
    @JvmStatic
    fun load(context: Context, @FontRes fontRes: Int, weight: Int): Typeface {
        val family = try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (e: Resources.NotFoundException) {
            null
        }
        return Typeface.create(family ?: Typeface.SANS_SERIF, weight, false)
    }
}
