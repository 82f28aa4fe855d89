package com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.actions.KeyboardDismissListener
import app.actions.KoinProvider
import app.actions.LoadMoreScrollListener
import actions.PlantSearchViewModel
import actions.SearchTextWatcher
import actions.SpanLookup
import app.actions.ViewTouchListener

import adconfig.AdConfigManager

import base.BindingFragment

import app.callbacks.LambdaDispatcher
import app.callbacks.ViewModelProviderLambda

import com.nordevio.plant.identifier.diagnosis.R

import app.helpers.AppUtils

import app.diagnosis.ui2.DataHolder

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import loadstate.PlantLoadStateAdapter

import app.plantlist.ClickHandler

import app.results.list.SearchResultAdapter
import app.results.list.SpacingDecoration

import app.actions.ExploreCategoryViewModel
import shared.PaymentViewModel

import shimmer.ShimmerAdBinding

import app.core.support.ObjectHolder

import viewbinding.SearchBinding

/**
 * Lists plants for the selected category with paged search results. Native ad slots are included
 * when the remote config allows them.
 */
class ExplorePlantsByCategoryFragment : BindingFragment<SearchBinding>() {

    private val categoryViewModel: ExploreCategoryViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinProvider(this, 0),
    )

    private val premiumViewModel: PaymentViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinProvider(this, 1),
    )

    val searchViewModel: PlantSearchViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProviderLambda(2, this, KoinProvider(this, 2)),
    )

    /**
     * Each lookup sets missingId first, so the exception names the first required view that is
     * absent.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchBinding {
        val view = inflater.inflate(R.layout.fragment_explore_plants_by_category, container, false)
        var missingId = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.back_btn)
        if (backBtn != null) {
            missingId = R.id.category_title
            val categoryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.category_title)
            if (categoryTitle != null) {
                missingId = R.id.plant_list
                val plantList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.plant_list)
                if (plantList != null) {
                    missingId = R.id.plant_loading
                    val plantLoadingView = ViewBindings.findChildViewById<View>(view, R.id.plant_loading)
                    if (plantLoadingView != null) {
                        val plantLoading = ShimmerAdBinding(plantLoadingView as ConstraintLayout, 2)
                        missingId = R.id.plant_loading_area
                        val plantLoadingArea =
                            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.plant_loading_area)
                        if (plantLoadingArea != null) {
                            missingId = R.id.plant_search_no_result
                            val noResultView = ViewBindings.findChildViewById<View>(view, R.id.plant_search_no_result)
                            if (noResultView != null) {
                                val plantSearchNoResult = DataHolder.bind(noResultView)
                                missingId = R.id.result_area
                                // result_area and result_count_area only have to exist; neither is
                                // kept in the binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.result_area) != null) {
                                    missingId = R.id.result_count_area
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.result_count_area) != null) {
                                        missingId = R.id.result_count_txt
                                        val resultCountTxt =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.result_count_txt)
                                        if (resultCountTxt != null) {
                                            missingId = R.id.search_bar_area
                                            val searchBarView =
                                                ViewBindings.findChildViewById<View>(view, R.id.search_bar_area)
                                            if (searchBarView != null) {
                                                val searchBarArea = ObjectHolder.bind(searchBarView)
                                                return SearchBinding(
                                                    view as ConstraintLayout,
                                                    backBtn,
                                                    categoryTitle,
                                                    plantList,
                                                    plantLoading,
                                                    plantLoadingArea,
                                                    plantSearchNoResult,
                                                    resultCountTxt,
                                                    searchBarArea,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        AppUtils.logScreenView(this, "ExplorePlantsByCategoryFragment")

        val b = binding!!
        b.root.setOnTouchListener(ViewTouchListener(0, b, this))

        b.image.setOnClickListener(ClickHandler(this, 2))

        //set category title
        val category = categoryViewModel.category
        val categoryText = category.getTitle(requireContext())
        b.text.text = categoryText

        //native ad
        val dismissHandler = KeyboardDismissListener(this, b, 0)
        val activity = requireActivity()
        // The shared AdConfigManager is created with this activity the first time any screen needs
        // it.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val adConfigManager = AdConfigManager.instance!!
        // Ads need a "native_other" entry that is enabled, and premiumViewModel.busy must be
        // false. A missing config or entry means no ads. The value is read once here, so later
        // config changes do not reach this adapter or the spacing.
        val isNadAvailable = adConfigManager.getConfig()?.tertiary?.get("native_other")?.let { config ->
            config.enabled && !premiumViewModel.busy
        } ?: false

        //set up search result list
        val listHandler = LambdaDispatcher(dismissHandler, 1)
        val adapter = SearchResultAdapter(requireActivity(), isNadAvailable, listHandler)
        val spanHeader = PlantLoadStateAdapter(0)
        val diffCallback = PlantLoadStateAdapter(0)
        // The recycler gets this wrapped adapter. Its positions include the load-state header,
        // while the inner adapter counts only plants.
        val listHeader = adapter.withLoadStateHeaderAndFooter(PlantLoadStateAdapter(0), PlantLoadStateAdapter(0))

        val recycler = b.recycler
        recycler.setAdapter(listHeader)
        // item spacing
        recycler.addItemDecoration(
            SpacingDecoration(
                AppUtils.dpToPx(recycler, 8F).toInt(),
                AppUtils.dpToPx(recycler, 10F).toInt(),
                isNadAvailable,
            ),
        )
        // item layout span
        val layoutManager = (recycler.layoutManager as GridLayoutManager)
        layoutManager.spanSizeLookup = SpanLookup(spanHeader, adapter, diffCallback, 0)

        //search section

        val searchState = searchViewModel.uiState
        val onAction = searchViewModel.onAction

        val searchBar = b.footer
        val clearBtn = searchBar.secondary as ImageView
        // INVISIBLE rather than GONE keeps the clear button's space reserved, so the search bar
        // does not shift when it appears.
        clearBtn.setVisibility(View.INVISIBLE)
        (searchBar.extra as AppCompatEditText).addTextChangedListener(SearchTextWatcher(this, b, onAction, 0))
        clearBtn.setOnClickListener(ClickHandler(b, 3))

        // list pagination
        val pagingState = searchViewModel.uiState
        val pagingAction = searchViewModel.onAction
        recycler.addOnScrollListener(LoadMoreScrollListener(pagingAction, this, 0))

        // refresh state of the list combined with the current query
        val refreshState = adapter.loadStateFlow.map { it.refresh }
        // Repeated identical queries are dropped, and the combined pair is deduplicated too. As a
        // result, the result-count visibility only updates on a real change of refresh state or
        // query.
        val searchQuery = pagingState.map { it.query }.distinctUntilChanged()
        val searchResultState = combine(refreshState, searchQuery) { refresh, query ->
            refresh to query
        }.distinctUntilChanged()

        //loading observer
        lifecycleScope.launch {
            // The full-screen loading area shows only for a refresh with nothing shown yet. A
            // refresh over existing items keeps the list visible. This collector runs until
            // lifecycleScope ends, not only while started.
            adapter.loadStateFlow.collect { loadStates ->
                val isLoading = loadStates.refresh is LoadState.Loading && adapter.itemCount == 0
                b.plantLoadingArea.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        //plant list observer
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the previous submitData when new PagingData arrives,
                // because submitData suspends for as long as that data is active.
                searchViewModel.plants.collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
            }
        }

        //search result observer
        lifecycleScope.launch {
            searchResultState.collect { (refresh, query) ->
                val showResultCount = refresh is LoadState.NotLoading && query.isNotEmpty()
                b.resultCountTxt.visibility = if (showResultCount) View.VISIBLE else View.GONE
            }
        }

        //result count observer
        lifecycleScope.launch {
            // Uses the inner adapter, so header and footer rows are not counted. The number grows
            // as pages load; for example, after two pages of 20 it reads "40".
            adapter.onPagesUpdatedFlow.collect {
                b.resultCountTxt.text = adapter.itemCount.toString()
            }
        }

        //hide, show keyboard handler
        val keyboardHandler = KeyboardDismissListener(this, b, 1)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Keyboard show and hide requests from the view model are handled only while the
                // screen is started.
                searchViewModel.keyboardEvents.collect { event ->
                    keyboardHandler(event)
                }
            }
        }
    }
}
