/*
 * Lists the plants of the current category in a paged grid, with search, a result count and an
 * optional native ad slot. createBinding checks the required views in order and throws naming the
 * first one absent. setupViews wires back navigation and the title, then builds the grid. The grid
 * is a SearchResultAdapter with load-state header and footer, and it sends text changes and list
 * drags to searchViewModel as SearchQuery and ScrollQuery actions. Separate coroutines watch the
 * adapter's load states and the view model's flows. They toggle the loading area, result count and
 * no-result view, and open the detail screen when a tapped plant loads, then reset that state. The
 * adapter's item count and load states are shared reads across these collectors, and searchState
 * holds the query they compare.
 */
package com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category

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
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import androidx.navigation.fragment.findNavController
import app.actions.ExploreCategoryLoading
import app.actions.ExploreCategoryIdle
import app.actions.KeyboardDismissListener
import app.actions.KoinProvider
import app.actions.PlantSuccess
import app.actions.ViewTouchListener
import app.actions.ScrollQuery
import app.actions.SearchQuery
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.explore.plants.ClickPlantItem

import adconfig.AdConfigManager

import app.ui.base.BaseBindingFragment

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

import app.helpers.AppUtils

import app.shared.ads.remote.config.holder.ConfigHolder
import bars.SearchBarBinding

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import loadstate.PlantLoadStateAdapter

import app.results.list.SearchResultAdapter
import app.results.list.SpacingDecoration

import app.actions.ExploreCategoryViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import viewbinding.SearchBinding
import viewbinding.SimpleRootBinding

class ExplorePlantsByCategoryFragment : BaseBindingFragment<SearchBinding>() {

    /**
     * Built lazily through KoinProvider selector 0; its category supplies the title and the
     * category name sent with every query action.
     */
    private val categoryViewModel: IdentifyController by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinProvider(this, 0),
    )

    /**
     * Built lazily through KoinProvider selector 1; its busy flag turns the native ad slot off
     * when true.
     */
    private val premiumViewModel: SubscriptionManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinProvider(this, 1),
    )

    val searchViewModel: ExploreCategoryViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchBinding {
        val view = inflater.inflate(R.layout.fragment_explore_plants_by_category, container, false)
        // missingId is set to each id just before its lookup, so a fall-through reports the first
        // absent view. For example, a missing plant_list leaves missingId at plant_list.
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
                        // The included loading layout must have a ConstraintLayout root, or this
                        // cast throws ClassCastException.
                        val plantLoading = SimpleRootBinding(plantLoadingView as ConstraintLayout, 2)
                        missingId = R.id.plant_loading_area
                        val plantLoadingArea =
                            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.plant_loading_area)
                        if (plantLoadingArea != null) {
                            missingId = R.id.plant_search_no_result
                            val noResultView = ViewBindings.findChildViewById<View>(view, R.id.plant_search_no_result)
                            if (noResultView != null) {
                                // The no-result include is bound through ConfigHolder.bind; its
                                // container's visibility is driven later by the no-result
                                // observer.
                                val plantSearchNoResult = ConfigHolder.bind(noResultView)
                                missingId = R.id.result_area
                                // result_area and result_count_area are only checked for presence
                                // and are not kept in the binding.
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
                                                val searchBarArea = SearchBarBinding.bind(searchBarView)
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
        // Every failed lookup in this method ends here, with missingId still naming the view that
        // was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "ExplorePlantsByCategoryFragment")

        val b = binding
        // A touch outside the input drops its focus and hides the keyboard.
        b.root.setOnTouchListener(ViewTouchListener(0, b, this))

        // Pops this fragment off the navigation back stack, returning to the previous destination.
        b.image.setOnClickListener { findNavController().popBackStack() }

        //set category title
        val category = categoryViewModel.category
        val categoryText = category.getTitle(requireContext())
        b.text.text = categoryText

        //native ad
        val dismissHandler = KeyboardDismissListener(this, b)
        val activity = requireActivity()
        // AdConfigManager is a shared instance, created with this activity only when none exists
        // yet; the non-null assertion after it relies on that step.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val adConfigManager = AdConfigManager.instance!!
        // The ad slot is enabled only when the config holder exists, its tertiary map has a
        // native_other entry, that entry is enabled and premiumViewModel is not busy. A null
        // anywhere in the chain yields false.
        val isNadAvailable = adConfigManager.getConfigHolder()?.tertiary?.get("native_other")?.let { config ->
            config.enable && !premiumViewModel.busy
        } ?: false

        //set up search result list
        val adapter = SearchResultAdapter(requireActivity(), isNadAvailable) { plant -> dismissHandler(ClickPlantItem(plant)) }
        val spanHeader = PlantLoadStateAdapter(0)
        val footerAdapter = PlantLoadStateAdapter(0)
        // The resulting concat adapter orders rows as header load-state rows, then plant rows,
        // then footer load-state rows; the span lookup below relies on that order.
        val concatAdapter = adapter.withLoadStateHeaderAndFooter(spanHeader, footerAdapter)

        val recycler = b.recycler
        recycler.setAdapter(concatAdapter)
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
        // Load-state rows span the whole row; plants take one column each.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: with 1 header row, 10 plants and 1 footer row, position 0 gets span 2,
            // positions 1 to 10 get span 1 and position 11 gets span 2. With no footer rows, the
            // footer test is skipped, so no trailing position is widened.
            override fun getSpanSize(position: Int): Int =
                if (position < spanHeader.itemCount ||
                    (footerAdapter.itemCount > 0 && position >= spanHeader.itemCount + adapter.itemCount)
                ) 2 else 1
        }

        //search section

        val onAction = searchViewModel.onAction

        val searchBar = b.footer
        val clearBtn = searchBar.clearButton as ImageView
        // The clear button starts invisible and only appears once the input holds text;
        // isInvisible keeps its layout space, so the input does not shift.
        clearBtn.setVisibility(View.INVISIBLE)
        (searchBar.searchInput as AppCompatEditText).doAfterTextChanged { text ->
            clearBtn.isInvisible = text.isNullOrEmpty()
            // Every edit sends a SearchQuery, including an empty one. A null text becomes an empty
            // string, and a null category sends a null name.
            onAction(SearchQuery(text?.toString().orEmpty(), categoryViewModel.category?.name))
        }
        // Clearing the text fires doAfterTextChanged, which hides the button and sends an empty
        // SearchQuery.
        clearBtn.setOnClickListener { searchBar.searchInput.setText("") }

        // list pagination
        val pagingState = searchViewModel.searchState
        val pagingAction = searchViewModel.onAction
        // A drag of the list marks the current query as scrolled.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The query sent is the one stored in searchState, not the input field's
                    // current text, and it is re-sent on each new drag.
                    pagingAction(ScrollQuery(pagingState.value.query, categoryViewModel.category?.name))
                }
            }
        })

        // refresh state of the list combined with the current query
        val refreshState = adapter.loadStateFlow.map { it.refresh }
        // distinctUntilChanged keeps repeated identical queries from re-triggering the
        // result-state pairing.
        val searchQuery = pagingState.map { it.query }.distinctUntilChanged()
        // combine emits only after both flows have produced a value, and the outer
        // distinctUntilChanged drops pairs equal to the previous one.
        val searchResultState = combine(refreshState, searchQuery) { refresh, query ->
            refresh to query
        }.distinctUntilChanged()

        //loading observer
        viewLifecycleOwner.lifecycleScope.launch {
            // The full-screen loading area shows only for a refresh with nothing shown yet. A
            // refresh over existing items keeps the list visible. This collector runs until
            // the view's lifecycleScope ends, not only while started.
            adapter.loadStateFlow.collect { loadStates ->
                val isLoading = loadStates.refresh is LoadState.Loading && adapter.itemCount == 0
                // Example: a refresh that is Loading with 0 items shows the loading area, while
                // Loading with 20 items already present keeps it gone.
                b.plantLoadingArea.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        //plant list observer
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection when the view drops below STARTED and
            // starts a fresh collection when it is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // submitData returns when the next query's PagingData closes this one (cachedIn),
                // so each is presented whole; a cancelled submitData could leave a page half shown.
                searchViewModel.plants.collect { pagingData ->
                    adapter.submitData(pagingData)
                }
            }
        }

        //search result observer
        viewLifecycleOwner.lifecycleScope.launch {
            searchResultState.collect { (refresh, query) ->
                val showResultCount = refresh is LoadState.NotLoading && query.isNotEmpty()
                b.resultCountTxt.visibility = if (showResultCount) View.VISIBLE else View.GONE
            }
        }

        //result count observer
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.onPagesUpdatedFlow.collect {
                // This reads the paging adapter's own item count, which excludes the header and
                // footer load-state rows of the concat adapter.
                b.resultCountTxt.text = adapter.itemCount.toString()
            }
        }

        //no result observer
        viewLifecycleOwner.lifecycleScope.launch {
            // A finished or failed load with no plants shows the no-result view.
            adapter.loadStateFlow.collect { loadStates ->
                b.plantSearchNoResult.container.isVisible = loadStates.refresh !is LoadState.Loading && adapter.itemCount == 0
            }
        }

        //plant detail observer
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A tapped plant's detail is fetched behind the loading overlay, then opened; the
                // request is then cleared.
                searchViewModel.uiState.collect { state ->
                    b.plantLoading.root.isVisible = state is ExploreCategoryLoading
                    if (state is PlantSuccess) {
                        val arg = Bundle().apply {
                            // The detail screen receives the plant as JSON under the key
                            // plantList, an empty imagePath and is_from_identify set to false.
                            putString("plantList", Json.encodeToString(Plant.serializer(), state.plant))
                            putString("imagePath", "")
                            putBoolean("is_from_identify", false)
                        }
                        AppUtils.navigateWithBundle(this@ExplorePlantsByCategoryFragment, R.id.detail_result, arg)
                        // Resetting to ExploreCategoryIdle means that, when collection restarts
                        // after returning from the detail screen, it does not see PlantSuccess
                        // again and navigate a second time.
                        searchViewModel.uiState.value = ExploreCategoryIdle
                    }
                }
            }
        }
    }
}
