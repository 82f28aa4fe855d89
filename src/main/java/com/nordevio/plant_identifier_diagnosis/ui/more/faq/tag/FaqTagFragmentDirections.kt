/*
 * Turns a tap on a FAQ in a tag list into a navigation action that carries that FAQ to its detail
 * screen.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.faq.tag

import androidx.navigation.NavDirections
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.domain.model.faq.Faq
import faqdetail.FaqDetailFragmentArgs

/** Where the FAQ-by-tag screen goes: one FAQ's detail. */
object FaqTagFragmentDirections {
    /**
     * Each call builds a new NavDirections whose bundle holds the faq through
     * FaqDetailFragmentArgs.
     */
    fun actionFaqTagFragmentToFaqDetailFragment(faq: Faq): NavDirections = object : NavDirections {
        override val actionId = R.id.action_faqTagFragment_to_faqDetailFragment
        override val arguments = FaqDetailFragmentArgs(faq).toBundle()
    }
}
