package com.nordevio.plant_identifier_diagnosis.ui.more.faq.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import com.facebook.applinks.b_2
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.imageview.ShapeableImageView
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView
import databinding.FragmentFaqDetailBinding
import decoration.SpacingItemDecoration
import extensions.gone
import extensions.visible
import faq.FaqTagAdapter
import faqdetail.FaqDetailFragmentArgs
import imageloading.ImageLoading
import imagerequest.PictureRequestBuilder
import viewbinding.ScreenBinding

class FaqDetailFragment : BaseBindingFragment<FragmentFaqDetailBinding>() {
    /**
     * These are the navigation arguments, not a view model. The question, image URL, answer and
     * tags all come from their faq.
     */
    val detailViewModel by navArgs<FaqDetailFragmentArgs>()

    /**
     * Built on first access and kept for the fragment's lifetime, so each setUpViews call replaces
     * onItemClick on the same adapter.
     */
    val adapter by lazy { FaqTagAdapter() }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ScreenBinding {
        val view = inflater.inflate(R.layout.fragment_faq_detail, container, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = R.id.action_bar_faq_detail
        val actionBar = b_2.j(R.id.action_bar_faq_detail, view) as ActionBarView?
        if (actionBar != null) {
            // missingId is advanced before each lookup, so if a lookup returns null, the exception
            // names exactly that view.
            missingId = R.id.collection_faq_detail_tags
            val collection = b_2.j(R.id.collection_faq_detail_tags, view) as CollectionView?
            if (collection != null) {
                missingId = R.id.image_faq_detail
                val image = b_2.j(R.id.image_faq_detail, view) as ShapeableImageView?
                if (image != null) {
                    missingId = R.id.text_faq_detail_answer
                    val answer = b_2.j(R.id.text_faq_detail_answer, view) as AppCompatTextView?
                    if (answer != null) {
                        missingId = R.id.text_faq_detail_question
                        val question = b_2.j(R.id.text_faq_detail_question, view) as AppCompatTextView?
                        if (question != null) {
                            return FragmentFaqDetailBinding(
                                view as LinearLayoutCompat, actionBar, collection, image, answer, question
                            )
                        }
                    }
                }
            }
        }
        // Only reached when a lookup came back null. getResourceName turns the id into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        super.setUpViews()
        val binding = view_binding!!
        binding.actionBarFaqDetail.imageLeft.setOnClickListener { pop(isFinish = false) }

        adapter.onItemClick = { tag ->
            findNavController().navigate(FaqDetailFragmentDirections.actionFaqDetailFragmentToFaqTagFragment(tag))
        }

        binding.textFaqDetailQuestion.text = detailViewModel.faq.question
        val detailImageUrl = detailViewModel.faq.detailImageUrl
        val imageView = binding.imageFaqDetail
        // With no detail image the view is hidden. Otherwise it is shown explicitly before the
        // load is queued.
        if (detailImageUrl == null) {
            imageView.gone()
        } else {
            imageView.visible()
            val loader = ImageLoading.loader(imageView.context)
            val request = PictureRequestBuilder(imageView.context)
            request.data = detailImageUrl
            request.target(imageView)
            request.placeholderRes = R.drawable.bg_plant_loading
            // The loading drawable is also the error image, so a failed load looks the same as one
            // still in progress.
            request.errorRes = R.drawable.bg_plant_loading
            loader.enqueue(request.build())
        }
        binding.textFaqDetailAnswer.text = detailViewModel.faq.answer
        // apply returns the collection itself, so submitList runs only after the adapter, layout
        // manager and spacing are in place.
        binding.collectionFaqDetailTags.apply {
            adapter = this@FaqDetailFragment.adapter
            layoutManager = FlexboxLayoutManager(context)
            val spacing = context?.resources?.getDimensionPixelSize(R.dimen.dimen_8) ?: -1
            addItemDecoration(SpacingItemDecoration(spacing))
        }.submitList(detailViewModel.faq.tags, false)
    }

    override fun clearBinding() {
        b_2.d(view_binding!!.actionBarFaqDetail)
    }
}
