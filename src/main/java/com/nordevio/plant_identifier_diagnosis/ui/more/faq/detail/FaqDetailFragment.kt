/*
 * Shows one FAQ entry taken from the navigation arguments: its question, an optional image, its
 * answer and its tags. createBinding inflates the layout and looks up each required view by id,
 * throwing if any is absent. setupViews reads the stored binding, wires back navigation, sends a
 * tapped tag to the tag list screen, loads the image with Coil and fills the tag list. That tag
 * screen navigates back into this one, so the two can stack alternately on the back stack.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.faq.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.imageview.ShapeableImageView
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView
import databinding.FragmentFaqDetailBinding
import decoration.SpacingItemDecoration
import faq.FaqTagAdapter
import faqdetail.FaqDetailFragmentArgs

class FaqDetailFragment : BaseBindingFragment<FragmentFaqDetailBinding>() {
    /**
     * Read lazily from the fragment's arguments; the faq it carries supplies every piece of text,
     * the image URL and the tag list shown here.
     */
    val args by navArgs<FaqDetailFragmentArgs>()

    /**
     * Built on first access and kept for the fragment's lifetime, so each setupViews call replaces
     * onItemClick on the same adapter.
     */
    val adapter by lazy { FaqTagAdapter() }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentFaqDetailBinding {
        // Not attached to the container, which only supplies layout params; the root must be a
        // LinearLayoutCompat for the cast below.
        val view = inflater.inflate(R.layout.fragment_faq_detail, container, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = R.id.action_bar_faq_detail
        val actionBar = ViewBindings.findChildViewById<ActionBarView>(view, R.id.action_bar_faq_detail)
        if (actionBar != null) {
            missingId = R.id.collection_faq_detail_tags
            val collection = ViewBindings.findChildViewById<CollectionView>(view, R.id.collection_faq_detail_tags)
            if (collection != null) {
                missingId = R.id.image_faq_detail
                val image = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.image_faq_detail)
                if (image != null) {
                    missingId = R.id.text_faq_detail_answer
                    val answer = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_faq_detail_answer)
                    if (answer != null) {
                        missingId = R.id.text_faq_detail_question
                        val question = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_faq_detail_question)
                        if (question != null) {
                            return FragmentFaqDetailBinding(
                                view as LinearLayoutCompat, actionBar, collection, image, answer, question
                            )
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:id/name" form.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        super.setupViews()
        // Requires the binding from createBinding to be stored already, otherwise this throws
        // NullPointerException.
        val binding = _binding!!
        binding.actionBarFaqDetail.imageLeft.setOnClickListener { findNavController().popBackStack() }

        // Replaced on each setupViews call; the tapped tag becomes the argument of the tag list
        // screen.
        adapter.onItemClick = { tag ->
            findNavController().navigate(FaqDetailFragmentDirections.actionFaqDetailFragmentToFaqTagFragment(tag))
        }

        binding.textFaqDetailQuestion.text = args.faq.question
        val detailImageUrl = args.faq.detailImageUrl
        val imageView = binding.imageFaqDetail
        // Entries without a detail image hide the view entirely; otherwise it is made visible
        // again before loading.
        if (detailImageUrl == null) {
            imageView.isVisible = false
        } else {
            imageView.isVisible = true
            val loader = imageView.context.imageLoader
            // Loading is asynchronous; placeholder and error use the same drawable, so a failed
            // load looks like one still in progress.
            val request = ImageRequest.Builder(imageView.context)
            request.data(detailImageUrl)
            request.target(imageView)
            request.placeholder(R.drawable.bg_plant_loading)
            request.error(R.drawable.bg_plant_loading)
            loader.enqueue(request.build())
        }
        binding.textFaqDetailAnswer.text = args.faq.answer
        // apply returns the CollectionView, so submitList below runs on it.
        binding.collectionFaqDetailTags.apply {
            // The qualifier is needed because inside apply a bare adapter would mean the view's
            // own property.
            adapter = this@FaqDetailFragment.adapter
            layoutManager = FlexboxLayoutManager(context)
            // Falls back to -1 when the fragment has no context.
            val spacing = context?.resources?.getDimensionPixelSize(R.dimen.dimen_8) ?: -1
            addItemDecoration(SpacingItemDecoration(spacing))
        }.submitList(args.faq.tags, false)
        applyInsets()
    }

    /**
     * Asks the framework to dispatch window insets again, starting at the action bar.
     */
    fun applyInsets() {
        ViewCompat.requestApplyInsets(_binding!!.actionBarFaqDetail)
    }
}
