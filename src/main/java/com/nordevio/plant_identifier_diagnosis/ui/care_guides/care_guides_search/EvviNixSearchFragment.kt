/*
 * Builds a plant search screen with two paged grids: a default list shown while the query is
 * empty, and a result list for the typed query. createBinding inflates the layout and checks each
 * required child in a fixed order, throwing if one is absent. setupViews then gives each grid its
 * own SearchResultAdapter with a load-state header and footer. It collects the adapters'
 * load-state flows and the view model's uiState to switch the loading, result, default and
 * no-result areas. Typed text goes to viewModel.searchHandler, and tapping a plant serializes it
 * to JSON and navigates to the detail destination; every collector runs in viewLifecycleOwner's
 * lifecycleScope, so it stops with the view.
 */
package com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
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
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adconfig.AdConfigManager
import adconfig.PlacementConfig
import app.shared.ads.remote.config.holder.ConfigHolder
import app.ui.base.BaseBindingFragment
import androidx.viewbinding.ViewBindings
import bars.SearchBarBinding
import app.core2.SubscriptionManager
import app.evvinix.search.HomeViewModel
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import viewbinding.HomeBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import loadstate.PlantLoadStateAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.results.list.SearchResultAdapter
import app.results.list.SpacingDecoration
import app.helpers.AppUtils

class EvviNixSearchFragment : BaseBindingFragment<HomeBinding>() {

    /**
     * Injected through Koin; only its busy flag is read, as part of deciding whether each grid
     * shows ads.
     */
    private val subscriptionManager: SubscriptionManager by inject()

    /**
     * Koin view model that supplies searchHandler for query and scroll events and uiState for the
     * current query.
     */
    val viewModel: HomeViewModel by viewModel()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): HomeBinding {
        val view =
            inflater.inflate(R.layout.fragment_care_guides_search, container, false)
        // missingId always holds the ID being looked up, so any failed lookup falls through to the
        // throw with that ID. For example, if back_btn is found but default_plant_list is not, the
        // exception names default_plant_list.
        var missingId = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<View>(view, R.id.back_btn) as ImageView?
        if (backBtn != null) {
            missingId = R.id.default_plant_list
            val defaultPlantList = ViewBindings.findChildViewById<View>(view, R.id.default_plant_list) as RecyclerView?
            if (defaultPlantList != null) {
                missingId = R.id.default_plant_loading_area
                val defaultPlantLoadingArea =
                    ViewBindings.findChildViewById<View>(view, R.id.default_plant_loading_area) as NestedScrollView?
                if (defaultPlantLoadingArea != null) {
                    missingId = R.id.default_res_area
                    val defaultResArea = ViewBindings.findChildViewById<View>(view, R.id.default_res_area) as LinearLayout?
                    if (defaultResArea != null) {
                        missingId = R.id.plant_list
                        val plantList = ViewBindings.findChildViewById<View>(view, R.id.plant_list) as RecyclerView?
                        if (plantList != null) {
                            missingId = R.id.plant_loading
                            val plantLoading = ViewBindings.findChildViewById<View>(view, R.id.plant_loading)
                            if (plantLoading != null) {
                                // This cast throws ClassCastException, not the missing-view
                                // exception, if plant_loading exists but is not a
                                // ConstraintLayout.
                                plantLoading as ConstraintLayout
                                missingId = R.id.plant_search_no_result
                                val noResultView = ViewBindings.findChildViewById<View>(view, R.id.plant_search_no_result)
                                if (noResultView != null) {
                                    // The no-result child is wrapped by ConfigHolder.bind;
                                    // setupViews later toggles its container.
                                    val plantSearchNoResult = ConfigHolder.bind(noResultView)
                                    missingId = R.id.result_area
                                    val resultArea = ViewBindings.findChildViewById<View>(view, R.id.result_area) as LinearLayout?
                                    if (resultArea != null) {
                                        missingId = R.id.result_count_area
                                        // result_count_area is only checked for presence; it is
                                        // not passed to HomeBinding.
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.result_count_area) as LinearLayout?) != null) {
                                            missingId = R.id.result_count_txt
                                            val resultCountTxt =
                                                ViewBindings.findChildViewById<View>(view, R.id.result_count_txt) as TextView?
                                            if (resultCountTxt != null) {
                                                missingId = R.id.search_bar_area
                                                val searchBarView = ViewBindings.findChildViewById<View>(view, R.id.search_bar_area)
                                                if (searchBarView != null) {
                                                    val searchBarArea = SearchBarBinding.bind(searchBarView)
                                                    // Arguments are positional and must follow
                                                    // HomeBinding's constructor order; the root must be
                                                    // a ConstraintLayout or the cast throws.
                                                    return HomeBinding(
                                                        backBtn, defaultResArea, resultArea, resultCountTxt,
                                                        view as ConstraintLayout, defaultPlantLoadingArea,
                                                        defaultPlantList, plantList, plantSearchNoResult, searchBarArea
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
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        // setupViews requires that the binding has already been inflated.
        val binding = binding
        // Returning false leaves the touch unconsumed, so children still get it after the search
        // field loses focus.
        binding.root.setOnTouchListener { _, _ ->
            (binding.searchBarArea.searchInput as AppCompatEditText).clearFocus()
            false
        }
        binding.backBtn.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before default
            // back handling.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Native ads are shown only when the "native_other" placement is enabled and the user is not premium.
        val defaultActivity = requireActivity()
        // Creates the shared AdConfigManager instance on first use; the same check repeats for the
        // search grid below.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(defaultActivity)
        }
        val defaultConfigManager = AdConfigManager.instance!!
        val defaultAdConfig = defaultConfigManager.getConfigHolder()
        val showDefaultAds: Boolean
        if (defaultAdConfig != null) {
            // Ad placements are read from tertiary as a map keyed by placement name. A null
            // config, null map or missing "native_other" entry all give false.
            val placements = defaultAdConfig.tertiary as Map<*, *>?
            if (placements != null) {
                val placement = placements["native_other"] as PlacementConfig?
                showDefaultAds = placement != null && placement.enable && !subscriptionManager.busy
            } else {
                showDefaultAds = false
            }
        } else {
            showDefaultAds = false
        }
        // The ad flag is passed both here and to SpacingDecoration, so adapter and spacing agree
        // on whether ads are in the grid.
        val defaultAdapter = SearchResultAdapter(requireActivity(), showDefaultAds) { plant ->
            navigateToDetail(binding, plant)
        }
        val defaultHeader = PlantLoadStateAdapter(0)
        val defaultFooter = PlantLoadStateAdapter(0)
        // The concatenated adapter orders its items as header, plant items, footer; the span
        // lookup below relies on that order.
        val defaultConcatAdapter =
            defaultAdapter.withLoadStateHeaderAndFooter(defaultHeader, defaultFooter)
        val defaultList = binding.defaultPlantList
        defaultList.adapter = defaultConcatAdapter
        // 8 dp horizontal and 10 dp vertical spacing are converted to pixels for this list's
        // display density.
        val defaultSpacing = AppUtils.dpToPx(defaultList, 8.0f).toInt()
        val defaultVerticalSpacing = AppUtils.dpToPx(defaultList, 10.0f).toInt()
        defaultList.addItemDecoration(SpacingDecoration(defaultSpacing, defaultVerticalSpacing, showDefaultAds))
        (defaultList.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Header and footer rows span 2 columns, while plant items span 1. With 1 header
                // row, 20 items and 1 footer row, position 0 gets 2, positions 1–20 get 1, and
                // position 21 gets 2. The cast above requires the layout to give this list a
                // GridLayoutManager.
                override fun getSpanSize(position: Int): Int {
                    val headerCount = defaultHeader.itemCount
                    return if (position < headerCount ||
                        (defaultFooter.itemCount > 0 && position >= headerCount + defaultAdapter.itemCount)
                    ) 2 else 1
                }
            }
        viewLifecycleOwner.lifecycleScope.launch {
            // Hands this fragment and the default adapter to EvviNixSearchObserveCoroutine inside
            // the view's lifecycle scope.
            app.evvinix.search.EvviNixSearchObserveCoroutine(this@EvviNixSearchFragment, defaultAdapter)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            defaultAdapter.loadStateFlow.collect { loadStates ->
                val loading = loadStates.refresh is LoadState.Loading
                // Only the refresh state switches the loading area; append loads keep the list
                // visible with the footer row.
                binding.defaultPlantLoadingArea.isVisible = loading
                binding.defaultPlantList.isVisible = !loading
            }
        }

        val searchActivity = requireActivity()
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(searchActivity)
        }
        val searchConfigManager = AdConfigManager.instance!!
        val searchAdConfig = searchConfigManager.getConfigHolder()
        // Starts true and is cleared on any failed check, which gives the same result as the
        // default grid's decision.
        var showSearchAds = true
        if (searchAdConfig != null) {
            val placements = searchAdConfig.tertiary as Map<*, *>?
            if (placements != null) {
                val placement = placements["native_other"] as PlacementConfig?
                if (placement == null || !placement.enable || subscriptionManager.busy) {
                    showSearchAds = false
                }
            } else {
                showSearchAds = false
            }
        } else {
            showSearchAds = false
        }
        val searchAdapter = SearchResultAdapter(requireActivity(), showSearchAds) { plant ->
            navigateToDetail(binding, plant)
        }
        val searchHeader = PlantLoadStateAdapter(0)
        val searchFooter = PlantLoadStateAdapter(0)
        val searchConcatAdapter =
            searchAdapter.withLoadStateHeaderAndFooter(searchHeader, searchFooter)
        val searchList = binding.plantList
        searchList.adapter = searchConcatAdapter
        val searchSpacing = AppUtils.dpToPx(searchList, 8.0f).toInt()
        val searchVerticalSpacing = AppUtils.dpToPx(searchList, 10.0f).toInt()
        searchList.addItemDecoration(SpacingDecoration(searchSpacing, searchVerticalSpacing, showSearchAds))
        (searchList.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val headerCount = searchHeader.itemCount
                    return if (position < headerCount ||
                        (searchFooter.itemCount > 0 && position >= headerCount + searchAdapter.itemCount)
                    ) 2 else 1
                }
            }

        val searchHandler = viewModel.searchHandler
        val searchBar = binding.searchBarArea
        val clearBtn = searchBar.clearButton as ImageView
        // INVISIBLE rather than GONE keeps the button's space, so the input width does not jump as
        // text appears.
        clearBtn.visibility = View.INVISIBLE
        (searchBar.searchInput as AppCompatEditText).doAfterTextChanged { text ->
            clearBtn.isInvisible = text.isNullOrEmpty()
            searchHandler.onQueryChanged(text?.toString().orEmpty())
        }
        clearBtn.setOnClickListener {
            // Setting "" fires doAfterTextChanged, which hides the button and sends an empty
            // query.
            binding.searchBarArea.searchInput.setText("")
        }

        val uiState = viewModel.uiState
        val scrollSearchHandler = viewModel.searchHandler
        searchList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports only the start of a user drag, not flings or programmatic scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollSearchHandler.onListScrolled()
                }
            }
        })
        val loadStateFlow = searchAdapter.loadStateFlow
        val refreshStateFlow = loadStateFlow.map { it.refresh }
        // distinctUntilChanged makes this emit only when the query switches between empty and
        // non-empty.
        val isSearchEmptyFlow = uiState.map { it.query.isEmpty() }.distinctUntilChanged()
        // Pairs the latest refresh state with the emptiness flag and drops repeats. Typing "ro"
        // then "ros" while refresh stays NotLoading produces no new pair.
        val searchStateFlow = combine(refreshStateFlow, isSearchEmptyFlow) { refresh, isSearchEmpty ->
            refresh to isSearchEmpty
        }.distinctUntilChanged()
        viewLifecycleOwner.lifecycleScope.launch {
            // The result grid hides while a refresh is loading; appends do not hide it.
            searchAdapter.loadStateFlow.collect { loadStates ->
                binding.plantList.isVisible = loadStates.refresh !is LoadState.Loading
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each query's results in turn, each whole before the next replaces it.
            app.evvinix.search.EvviNixSearchObserveStateCoroutine(this@EvviNixSearchFragment, searchAdapter)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            searchStateFlow.collect { (refresh, isSearchEmpty) ->
                binding.defaultResArea.isVisible = isSearchEmpty
                // Results are shown only for a non-empty query whose refresh is not loading, and
                // the default area only for an empty query.
                binding.resultArea.isVisible = !isSearchEmpty && refresh !is LoadState.Loading
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A finished or failed search with no plants shows the no-result view.
            searchAdapter.loadStateFlow.collect { loadStates ->
                binding.plantSearchNoResult.container.isVisible =
                    loadStates.refresh !is LoadState.Loading && searchAdapter.itemCount == 0
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            searchAdapter.onPagesUpdatedFlow.collect {
                // The count text is refreshed after every page update and shows the search
                // adapter's itemCount.
                binding.resultCountTxt.text = searchAdapter.itemCount.toString()
            }
        }
    }

    fun navigateToDetail(binding: HomeBinding, plant: PlantForSearch) {
        (binding.searchBarArea.searchInput as AppCompatEditText).clearFocus()
        // Focus is cleared and the keyboard is hidden using the root's window token before leaving
        // the screen.
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        // The plant is serialized with its generated serializer. The detail destination must read
        // the same "plant_for_search" key to decode it.
        val json = Json.encodeToString(PlantForSearch.serializer(), plant)
        val bundle = Bundle()
        bundle.putString("plant_for_search", json)
        AppUtils.navigateWithBundle(this, R.id.care_guides_detail, bundle)
    }

}
