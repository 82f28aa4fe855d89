package richtext

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan

/** Builds a styled text piece by piece; [hasClickableSpan] tells whether any piece is a link. */
class RichTextBuilder {
    val text = SpannableStringBuilder()

    val hasClickableSpan: Boolean
        get() = text.getSpans(0, text.length, ClickableSpan::class.java).isNotEmpty()

    fun append(part: CharSequence): RichTextBuilder {
        text.append(part)
        return this
    }
}
