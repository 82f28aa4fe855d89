/*
 * Builds the plant search screen from two paged adapters, each wrapped with load-state header and
 * footer rows: a default grid of plants shown while the query is empty, and a result list for
 * typed queries. createBinding resolves every required view or throws, and setupViews uses that
 * binding throughout. Text edits and list drags go to the view model as SearchQuery and
 * ScrollQuery events. Coroutines tied to the view's lifecycle collect the adapters' load states,
 * the query and the view model's state flows, and use them to toggle the loading, result,
 * no-result and default areas. A PlantLoadSuccess from the view model turns the plant into JSON
 * and navigates to the detail screen.
 */
package com.nordevio.plant_identifier_diagnosis.ui.search_plant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import adconfig.AdConfigManager

import app.core2.SubscriptionManager
import app.helpers.AppUtils
import app.search.ClearQueryEvent
import app.search.ClickPlantItem
import app.search.CollectSearchResults
import app.search.HideKeyboardOnClick
import app.search.PlantLoadSuccess
import app.search.PlantSearchCollector
import app.search.ScrollQuery
import app.search.SearchPlantDependencyProvider
import app.search.SearchQuery
import app.search.SearchState
import app.ui.base.BaseBindingFragment

import bars.SearchBarBinding

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import loadstate.PlantLoadStateAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.results.list.BottomSpacingDecoration
import app.results.list.SearchResultAdapter
import app.results.list.SpacingDecoration
import app.search.SearchPlantViewModel
import app.shared.ads.remote.config.holder.ConfigHolder

import searchcallbacks.PlantSelectCallback

import viewbinding.ResultBinding
import viewbinding.SimpleRootBinding

class SearchPlantFragment : BaseBindingFragment<ResultBinding>() {
    /**
     * Read only through the premium check in setupViews, where the value is cast to SubscriptionManager.
     */
    val premiumState = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SearchPlantDependencyProvider(this, 0))
    /**
     * Koin supplies this view model scoped to the fragment. setupViews reads its searchInput,
     * query, uiState, state and plantDetailState.
     */
    val viewModel: SearchPlantViewModel by viewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ResultBinding {
        val rootView = inflater.inflate(R.layout.fragment_search_plant, container, false)

        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.close_btn
        val closeBtn = ViewBindings.findChildViewById<ImageView>(rootView, R.id.close_btn)
        if (closeBtn != null) {
            id = R.id.default_plant_list
            val defaultPlantList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.default_plant_list)
            if (defaultPlantList != null) {
                id = R.id.default_plant_loading_area
                val defaultPlantLoadingArea =
                    ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.default_plant_loading_area)
                if (defaultPlantLoadingArea != null) {
                    id = R.id.default_res_area
                    val defaultResArea = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.default_res_area)
                    if (defaultResArea != null) {
                        id = R.id.plant_list
                        val plantList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.plant_list)
                        if (plantList != null) {
                            id = R.id.plant_loading
                            val plantLoadingView = ViewBindings.findChildViewById<View>(rootView, R.id.plant_loading)
                            if (plantLoadingView != null) {
                                val plantLoading = SimpleRootBinding(plantLoadingView as ConstraintLayout, 2)
                                id = R.id.plant_search_no_result
                                val noResultView =
                                    ViewBindings.findChildViewById<View>(rootView, R.id.plant_search_no_result)
                                if (noResultView != null) {
                                    // The no-result area gets its own binding, and setupViews
                                    // later toggles its container.
                                    val plantSearchNoResult = ConfigHolder.bind(noResultView)
                                    id = R.id.result_area
                                    val resultArea = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.result_area)
                                    if (resultArea != null) {
                                        id = R.id.result_count_area
                                        // result_count_area is only checked for presence and is
                                        // not passed to the binding.
                                        if (ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.result_count_area) != null) {
                                            id = R.id.result_count_txt
                                            val resultCountTxt =
                                                ViewBindings.findChildViewById<TextView>(rootView, R.id.result_count_txt)
                                            if (resultCountTxt != null) {
                                                id = R.id.search_bar_area
                                                val searchBarView =
                                                    ViewBindings.findChildViewById<View>(rootView, R.id.search_bar_area)
                                                if (searchBarView != null) {
                                                    val searchBarArea = SearchBarBinding.bind(searchBarView)
                                                    // A layout root that is not a ConstraintLayout fails
                                                    // this cast with a ClassCastException.
                                                    return ResultBinding(
                                                        rootView as ConstraintLayout,
                                                        closeBtn,
                                                        defaultPlantList,
                                                        defaultPlantLoadingArea,
                                                        defaultResArea,
                                                        plantList,
                                                        plantLoading,
                                                        plantSearchNoResult,
                                                        resultArea,
                                                        resultCountTxt,
                                                        searchBarArea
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
        }
        // id names the lookup that returned null: for example, plant_list when every earlier view
        // was found.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        AppUtils.logScreenView(this@SearchPlantFragment, "SearchPlantFragment")

        val touchBinding = binding
        // A touch outside the input drops its focus and hides the keyboard.
        touchBinding.rootView.setOnTouchListener { v, _ ->
            touchBinding.searchBarArea.searchInput.clearFocus()
            (requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
            // Returning false leaves the touch unconsumed, so it is still passed on to other
            // handlers.
            false
        }
        binding.closeBtn.setOnClickListener { findNavController().popBackStack() }
        val defaultBinding = binding
        // Called with a ClickPlantItem when a plant in the default grid is tapped.
        val hideKeyboard = HideKeyboardOnClick(this@SearchPlantFragment, 0)
        val activity = requireActivity()
        // The AdConfigManager singleton is created from the current activity only when none exists
        // yet. A later activity reuses the first instance.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        // Not null here, because the check just above assigns the singleton when it is missing.
        val adsConfig = AdConfigManager.instance!!.getConfigHolder()
        // Native ads are shown only when enabled remotely and the user is not premium
        val showAds = if (adsConfig != null) {
            // A non-null tertiary value that is not a Map throws ClassCastException here, and a
            // null one gives false.
            val configs = adsConfig.tertiary as Map<*, *>?
            if (configs != null) {
                // Reading premiumState.value here is what first creates it. No config holder, no
                // map or no native_other entry gives false; native_other enabled with busy false
                // gives true; enabled with busy true gives false.
                val nativeOther = configs["native_other"] as adconfig.PlacementConfig?
                nativeOther != null && nativeOther.enable &&
                    !(premiumState.value as SubscriptionManager).busy
            } else {
                false
            }
        } else {
            false
        }
        // This adapter and the spacing decoration below get the same showAds flag.
        val defaultAdapter = SearchResultAdapter(
            requireActivity(),
            showAds
        ) { plant -> hideKeyboard(ClickPlantItem(plant)) }
        val headerAdapter = PlantLoadStateAdapter(0)
        val footerAdapter = PlantLoadStateAdapter(0)
        // The Paging library joins the three adapters into a ConcatAdapter: header rows first,
        // then plants, then footer rows.
        val adapter = defaultAdapter.withLoadStateHeaderAndFooter(headerAdapter, footerAdapter)
        defaultBinding.defaultPlantList.let { recyclerView ->
            recyclerView.adapter = adapter


            // 8 dp and 10 dp are converted to pixels for the display density, then truncated to
            // whole pixels.
            val horizontalSpacing = AppUtils.dpToPx(recyclerView, 8f).toInt()
            val verticalSpacing = AppUtils.dpToPx(recyclerView, 10f).toInt()

            recyclerView.addItemDecoration(SpacingDecoration(horizontalSpacing, verticalSpacing,
                showAds))
            // Load-state rows span the whole row; plants take one column each.
            (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For one header row, 20 plants and one footer row, positions 0 and 21 get 2 spans
                // and positions 1 to 20 get 1. The cast above fails if the layout sets a different
                // layout manager.
                override fun getSpanSize(position: Int): Int =
                    if (position < headerAdapter.itemCount ||
                        (footerAdapter.itemCount > 0 && position >= headerAdapter.itemCount + defaultAdapter.itemCount)
                    ) 2 else 1
            }
        }

        // This lifecycleScope belongs to the fragment's view. These collectors keep running
        // until the view's lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = PlantSearchCollector(this@SearchPlantFragment, defaultAdapter))
        // The default loading area shows only while the grid's refresh state is Loading; appended
        // pages report through the footer row instead.
        viewLifecycleOwner.lifecycleScope.launch {
            defaultAdapter.loadStateFlow.collect { loadStates ->
                defaultBinding.defaultPlantLoadingArea.isVisible = loadStates.refresh is LoadState.Loading
            }
        }
        val searchBinding = binding
        val hideKeyboardSearch = HideKeyboardOnClick(this@SearchPlantFragment, 1)
        // The search list follows the same ad rule as the default grid above.
        val showSearchAds = showAds
        // A second adapter for typed queries, with its own HideKeyboardOnClick and load-state
        // adapters, so its paging state is separate from the default grid's.
        val searchPlantList =

            SearchResultAdapter(
                requireActivity(),
                showSearchAds,
                PlantSelectCallback { plant -> hideKeyboardSearch(ClickPlantItem(plant)) }
            )

        val adapter2 = searchPlantList.withLoadStateHeaderAndFooter(
            PlantLoadStateAdapter(1), PlantLoadStateAdapter(1)
        )


        (searchBinding.plantList).apply {
            this.adapter = adapter2
            val spacing = AppUtils.dpToPx(this, 20f).toInt()
            // 20 dp between result rows, using the same ad flag as the grid.
            addItemDecoration(BottomSpacingDecoration(spacing, showSearchAds))
        }



        // searchInput is called as a function taking SearchQuery and ScrollQuery events;
        // searchResultFlow2 below refers to the same member.
        val searchResultFlow = viewModel.searchInput
        (searchBinding.searchBarArea).apply {
            val clearButton = clearButton as ImageView
            // Hidden at first; INVISIBLE, unlike GONE, keeps the button's space in the bar.
            clearButton.visibility = View.INVISIBLE
            (searchInput as AppCompatEditText).doAfterTextChanged { text ->
                clearButton.isInvisible = text.isNullOrEmpty()
                // Every edit sends the full current text, with null turned into an empty string,
                // so typing rose sends four events, from r to rose.
                searchResultFlow(SearchQuery(text?.toString().orEmpty()))
            }
            // Clearing goes through the text listener above, which hides this button and sends a
            // SearchQuery with an empty string.
            clearButton.setOnClickListener { searchInput.setText("") }
        }

        val searchQueryFlow2 = viewModel.query


        val searchResultFlow2 = viewModel.searchInput

        // A drag of the result list marks the current query as scrolled.
        searchBinding.plantList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Sent only when a drag starts, not while a fling settles or on a scroll made
                    // in code. It carries the query held in uiState at that moment.
                    searchResultFlow2(ScrollQuery(viewModel.uiState.value.query))
                }
            }
        })

        val loadStates = searchPlantList.loadStateFlow.map { it.refresh }
        // Only a switch between empty and non-empty passes, so typing ro and then rose emits
        // nothing new here.
        val queries = searchQueryFlow2.map { it.isEmpty() }.distinctUntilChanged()
        // combine emits once both flows have a value, and again when either changes; the outer
        // distinctUntilChanged drops repeated pairs.
        val pagingSearchResult = combine(loadStates, queries) { refresh, isEmpty -> refresh to isEmpty }.distinctUntilChanged()


        viewLifecycleOwner.lifecycleScope.launch {
            searchPlantList.loadStateFlow.collect { loadStates ->
                searchBinding.plantList.isVisible = loadStates.refresh !is LoadState.Loading
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(block = CollectSearchResults(this@SearchPlantFragment, searchPlantList))

        viewLifecycleOwner.lifecycleScope.launch {
            pagingSearchResult.collect { (refresh, isSearchEmpty) ->
                searchBinding.defaultResArea.isVisible = isSearchEmpty
                // An empty query shows the default area and hides results. The query rose hides
                // both while it loads, then shows only the result area once loaded.
                searchBinding.resultArea.isVisible = !isSearchEmpty && refresh !is LoadState.Loading
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A finished or failed search with no plants shows the no-result view instead of the list.
            searchPlantList.loadStateFlow.collect { loadStates ->
                val empty = loadStates.refresh !is LoadState.Loading && searchPlantList.itemCount == 0
                searchBinding.plantSearchNoResult.container.isVisible = empty
                // The count is rewritten on every load-state emission, including during a refresh.
                searchBinding.resultCountTxt.text = searchPlantList.itemCount.toString()
            }
        }
        val resultBinding = binding
        viewLifecycleOwner.lifecycleScope.launch {
            // The plantLoading overlay is visible only while the state is PlantLoading.
            viewModel.state.collect { state ->
                resultBinding.plantLoading.root.isVisible = state is SearchState.PlantLoading
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A fetched plant opens its detail; the request is then cleared.
            viewModel.plantDetailState.collect { state ->
                if (state is PlantLoadSuccess) {
                    val arg = Bundle().apply {
                        // The single plant is stored as JSON under the key plantList, with an
                        // empty image path and is_from_identify set to false.
                        putString("plantList", Json.encodeToString(Plant.serializer(), state.plant))
                        putString("imagePath", "")
                        putBoolean("is_from_identify", false)
                    }
                    AppUtils.navigateWithBundle(this@SearchPlantFragment, R.id.detail_result, arg)
                    // Sent only after the navigation call returns.
                    viewModel.onEvent(ClearQueryEvent)
                }
            }
        }
    }

    /**
     * The view model, created on first use.
     */
    fun requireViewModel(): SearchPlantViewModel = viewModel

}
