package faqdetail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.nordevio.plant_identifier_diagnosis.domain.model.faq.Faq

/** The FAQ detail screen's argument: the FAQ to show, under "faq". */
class FaqDetailFragmentArgs(val faq: Faq) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("faq", faq) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = FaqDetailFragmentArgs(
            bundle.getParcelable("faq") ?: throw IllegalArgumentException("Argument \"faq\" is missing")
        )
    }
}
