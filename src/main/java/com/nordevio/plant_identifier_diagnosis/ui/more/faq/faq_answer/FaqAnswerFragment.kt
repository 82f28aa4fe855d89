/*
 * Shows the answer text and image of the FAQ that the list screen stores in the shared
 * IdentifyController. createBinding checks the answer text and image views. setupViews then reads
 * that shared FAQ once and fills both views; if the FAQ is null, both views keep what the layout
 * gives them.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.faq.faq_answer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.core2.IdentifyController
import app.ui.base.BaseBindingFragment
import coil.load
import coil.transform.RoundedCornersTransformation
import com.nordevio.plant.identifier.diagnosis.R
import org.koin.android.ext.android.inject
import viewbinding.FaqAnswerBinding

class FaqAnswerFragment : BaseBindingFragment<FaqAnswerBinding>() {

    // The shared FAQ that the list keeps when one is tapped.
    private val viewModel: IdentifyController by inject()

    // Inflates the layout and checks that every required child view is present.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FaqAnswerBinding {
        val view = inflater.inflate(R.layout.fragment_faq_answer, group, false)
        // As on the other screens, id tracks the view checked last, so the exception names the
        // first missing view.
        var id = R.id.faq_answer_text
        val faqAnswerText = ViewBindings.findChildViewById<TextView>(view, R.id.faq_answer_text)
        if (faqAnswerText != null) {
            id = R.id.faq_image
            val faqImage = ViewBindings.findChildViewById<ImageView>(view, R.id.faq_image)
            if (faqImage != null) {
                return FaqAnswerBinding(faqImage, faqAnswerText, view as ConstraintLayout)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        if (viewModel.faq != null) {
            binding.apply {
                // 字串處理
                text.text = viewModel.faq!!.answer

                // 圖片處理
                val url = viewModel.faq!!.defaultImage?.url.orEmpty()
                // A null default image or a null URL is turned into an empty string by orEmpty
                // before the load. Each of the four corner radii is 16 pixels.
                image.load(url) {
                    transformations(RoundedCornersTransformation(16f, 16f, 16f, 16f))
                }
            }
        }
    }
}
