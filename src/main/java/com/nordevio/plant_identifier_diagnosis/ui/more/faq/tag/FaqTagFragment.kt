/*
 * Lists the FAQ questions filed under one tag, page by page. setupViews wires back navigation,
 * opens a tapped question in the detail screen, asks the view model for more on scroll and titles
 * the bar with the tag. If the view model already holds a non-empty page, that page is bound again
 * at once. setupListeners observes the question state: success submits the page's list and end
 * flag, and retry starts a fresh load for the tag.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.faq.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView
import databinding.FragmentFaqTagBinding
import faq.FaqQuestionAdapter
import faqtag.FaqTagFragmentArgs
import faqtag.FaqTagViewModel
import kotlinx.coroutines.launch
import more.observeState
import org.koin.androidx.viewmodel.ext.android.viewModel
import paging.DataPageBinder

class FaqTagFragment : BaseBindingFragment<FragmentFaqTagBinding>() {
    val args by navArgs<FaqTagFragmentArgs>()
    /**
     * A ViewModel outlives the fragment's view, so currentPage survives navigating to a detail
     * screen and back.
     */
    val viewModel: FaqTagViewModel by viewModel()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentFaqTagBinding {
        val view = inflater.inflate(R.layout.fragment_faq_tag, container, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = R.id.action_bar_faq_tag
        val actionBar = ViewBindings.findChildViewById<ActionBarView>(view, R.id.action_bar_faq_tag)
        if (actionBar != null) {
            missingId = R.id.collection_faq_tag
            val collection = ViewBindings.findChildViewById<CollectionView>(view, R.id.collection_faq_tag)
            if (collection != null) {
                missingId = R.id.text_faq_tag_count
                val count = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_faq_tag_count)
                if (count != null) {
                    // The layout root must be a LinearLayoutCompat for this cast.
                    return FragmentFaqTagBinding(view as LinearLayoutCompat, actionBar, collection, count)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val adapter by lazy { FaqQuestionAdapter() }

    override fun setupViews() {
        super.setupViews()
        // Requires the binding to be stored already, otherwise this throws NullPointerException.
        _binding!!.actionBarFaqTag.imageLeft.setOnClickListener { findNavController().popBackStack() }

        adapter.onItemClick = { item ->
            findNavController().navigate(FaqTagFragmentDirections.actionFaqTagFragmentToFaqDetailFragment(item))
        }

        val collection = _binding!!.collectionFaqTag
        collection.adapter = adapter
        // Each load-more request passes the same tag from the arguments.
        collection.setLoadMoreListener { viewModel.loadMore(args.tag) }

        // e.g. tag "succulents" gives the title "#succulents".
        _binding!!.actionBarFaqTag.textTitle.text = "#${args.tag}"
        val page = viewModel.currentPage
        // An empty page is skipped, leaving the list as it is.
        if (page.dataList.isNotEmpty()) {
            DataPageBinder.bind(viewModel.pageData, page)
        }
        applyInsets()
    }

    override fun setupListeners() {
        observeState(
            viewModel.questionState,
            onRetry = { loadTagData() },
            onSuccess = { page -> _binding?.collectionFaqTag?.submitList(page.dataList, page.isEnd) }
        )
    }

    fun loadTagData() {
        val tag = args.tag
        // Runs in the view model's scope, so the load continues after this view is destroyed and
        // is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.loadQuestions(tag) }
    }

    fun applyInsets() {
        ViewCompat.requestApplyInsets(_binding!!.actionBarFaqTag)
    }
}
