package com.nordevio.plant_identifier_diagnosis.ui.more.faq.detail

import androidx.navigation.NavDirections
import com.nordevio.plant.identifier.diagnosis.R
import faqtag.FaqTagFragmentArgs

/** Where the FAQ detail screen goes: the FAQs under one of its tags. */
object FaqDetailFragmentDirections {
    fun actionFaqDetailFragmentToFaqTagFragment(tag: String): NavDirections = object : NavDirections {
        override val actionId = R.id.action_faqDetailFragment_to_faqTagFragment
        override val arguments = FaqTagFragmentArgs(tag).toBundle()
    }
}
