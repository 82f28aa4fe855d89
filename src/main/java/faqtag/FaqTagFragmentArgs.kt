/*
 * Carries the FAQ-by-tag screen's tag through a Bundle, written and read under the key "tag".
 */
package faqtag

import android.os.Bundle
import androidx.navigation.NavArgs

/** The FAQ-by-tag screen's argument: the tag, under "tag". */
class FaqTagFragmentArgs(val tag: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("tag", tag) }

    /**
     * fromBundle throws IllegalArgumentException when the bundle holds no "tag" string.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FaqTagFragmentArgs(
            bundle.getString("tag") ?: throw IllegalArgumentException("Argument \"tag\" is missing")
        )
    }
}
