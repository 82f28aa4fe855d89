/*
 * Shows a searchable, paged FAQ list. createBinding inflates fragment_faq_list and checks five
 * child views. setupViews wires the back and clear-search clicks, the adapter and the load-more
 * listener, and restores the search text from SettingsViewModel.keySearch. setupListeners observes
 * faqResult and searchResult. When the view model's dataPage already holds items, setupViews
 * rebinds faqList or searchList, depending on whether keySearch is empty, so a recreated view is
 * refilled from the page already held.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import app.ui.base.BaseBindingFragment

import callbacks.FaqItemCallback

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView

import databinding.FaqListBinding

import faq.FaqAdapter
import faq.FaqClickListener
import faq.FaqLoadListener
import faq.FaqObserverCallback
import faq.FaqSearchEditorCallback
import faq.FaqSearchWatcher

import more.observeState

import org.koin.androidx.viewmodel.ext.android.viewModel

import input.EditorActionListener

import paging.DataPageBinder

import viewmodel.SettingsViewModel

class FaqListFragment : BaseBindingFragment<FaqListBinding>() {
    /**
     * Koin's view model for this fragment: the FAQ pages and the search results.
     */
    val viewModel: SettingsViewModel by viewModel()
    /**
     * Created on first use and kept for the life of the fragment instance, so a recreated view
     * reuses the same adapter.
     */
    private val adapter: FaqAdapter by lazy { FaqAdapter() }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FaqListBinding {
        val view = inflater.inflate(R.layout.fragment_faq_list, parent, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var id = R.id.action_bar_faq_list
        val actionBarFaqList = ViewBindings.findChildViewById<ActionBarView>(view, R.id.action_bar_faq_list)
        if (actionBarFaqList != null) {
            id = R.id.collection_faq_list
            val collectionFaqList = ViewBindings.findChildViewById<CollectionView>(view, R.id.collection_faq_list)
            if (collectionFaqList != null) {
                id = R.id.edit_text_faq_list_search
                val editTextFaqListSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.edit_text_faq_list_search)
                if (editTextFaqListSearch != null) {
                    id = R.id.image_faq_list_clear_search
                    val imageFaqListClearSearch = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_faq_list_clear_search)
                    if (imageFaqListClearSearch != null) {
                        id = R.id.text_faq_list_matching_results
                        val textFaqListMatchingResults =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_faq_list_matching_results)
                        if (textFaqListMatchingResults != null) {
                            // The root must be a LinearLayoutCompat; any other root type fails
                            // this cast.
                            return FaqListBinding(
                                view as LinearLayoutCompat,
                                actionBarFaqList,
                                collectionFaqList,
                                editTextFaqListSearch,
                                imageFaqListClearSearch,
                                textFaqListMatchingResults
                            )
                        }
                    }
                }
            }
        }
        val resourceName = (view as View).resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        super.setupViews()

        with(binding) {
            actionBarFaqList.imageLeft.setOnClickListener(FaqClickListener(this@FaqListFragment, 0))
            // Unlike the back button's listener, the clear-search listener is given the binding
            // rather than the fragment, with code 1.
            imageFaqListClearSearch.setOnClickListener(FaqClickListener(binding, 1))

            adapter.listener = FaqItemCallback(this@FaqListFragment, 2)
            collectionFaqList.run {
                this.adapter = this@FaqListFragment.adapter
                // Load-more uses FaqLoadListener code 1, while setupListeners passes code 0 of the
                // same class for faqResult.
                setLoadMoreListener(FaqLoadListener(this@FaqListFragment, 1))
            }

            val keySearch = viewModel.keySearch

            editTextFaqListSearch.run {
                // The text is restored before the watcher is attached, so putting back keySearch
                // does not notify FaqSearchWatcher.
                setText(keySearch)
                addTextChangedListener(FaqSearchWatcher(this@FaqListFragment, this))
                val editorListener = FaqSearchEditorCallback(this, 0)
                // The keyboard shows a Done action, and editor actions reach
                // FaqSearchEditorCallback through EditorActionListener.
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener(EditorActionListener(editorListener))
            }

            viewModel.dataPage.run {
                // With an empty dataList nothing is rebound here, and the list waits for the
                // observed results instead.
                if (dataList.isNotEmpty()) {
                    if (keySearch.isEmpty())
                        DataPageBinder.bind(viewModel.faqList, this)
                    else
                        DataPageBinder.bind(viewModel.searchList, this)
                }
            }
        }
        // Runs after the views are set up so the action bar gets a fresh inset pass.
        applyInsets()
    }

    /**
     * The two results get different callbacks: faqResult uses FaqObserverCallback code 0 plus a
     * FaqLoadListener, while searchResult uses only FaqObserverCallback code 1.
     */
    override fun setupListeners() {
        with(viewModel) {
            observeState(
                faqResult,
                FaqLoadListener(this@FaqListFragment, 0),
                onSuccess = FaqObserverCallback(this@FaqListFragment, 0)
            )
            observeState(
                searchResult, onSuccess = FaqObserverCallback(this@FaqListFragment, 1)
            )
        }
    }

    /**
     * Asks the framework to dispatch window insets again, starting at the action bar.
     */
    fun applyInsets() {
        ViewCompat.requestApplyInsets(binding.actionBarFaqList)
    }
}
