package com.nordevio.plant_identifier_diagnosis.ui.search_plant

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import ads.AdUnit
import ads.AdsManager

import bars.SearchBarBinding

import base.BaseFragment

import clicks.FragmentClickListener

import com.nordevio.plant.identifier.diagnosis.R

import common.FooterSpanSizeLookup
import common.LoadStateMapFlow
import common.QueryMapFlow
import common.RootTouchListener
import common.SearchListListener
import common.SearchTextWatcher

import databinding.FragmentSearchPlantBinding

import dr.c1_2

import handlers.PlantItemClickHandler

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import layouts.SimpleLayoutBinding

import loadstate.PlantLoadStateAdapter

import paging.GridSpacingDecoration
import paging.ListSpacingDecoration
import paging.PlantPagingAdapter

import premium.PremiumStatus

import providers.FragmentViewModelSource

import search.DefaultLoadStateCollector
import search.DefaultPlantsCollector
import search.SearchBarClickListener
import search.SearchEmptyStateCollector
import search.SearchLoadStateCollector
import search.SearchPlantCallback
import search.SearchPlantInitializer
import app.search.SearchPlantViewModel
import search.SearchPlantsCollector
import search.SearchResultCollector
import search.SearchStateCombiner
import search.SearchUiCollector

import app.diagnosis.ui2.DataHolder

import utils.dpToPx
import utils.trackScreen

class SearchPlantFragment : BaseFragment<FragmentSearchPlantBinding>() {
    /**
     * Read only through the premium check in setupViews, where the value is cast to PremiumStatus.
     */
    val premiumState = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SearchPlantInitializer(this, 0))
    /**
     * LazyThreadSafetyMode.NONE has no locking. If the first access happens on more than one
     * thread, the factory can run more than once.
     */
    val viewModel = SearchPlantInitializer(this, 1).let { parent ->
        lazy(LazyThreadSafetyMode.NONE, FragmentViewModelSource(29, this, parent))
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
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
                                // The included plant_loading view must be a ConstraintLayout at
                                // its root, otherwise this cast throws.
                                val plantLoading = SimpleLayoutBinding(plantLoadingView as ConstraintLayout, 2)
                                id = R.id.plant_search_no_result
                                val noResultView =
                                    ViewBindings.findChildViewById<View>(rootView, R.id.plant_search_no_result)
                                if (noResultView != null) {
                                    val plantSearchNoResult = DataHolder.bind(noResultView)
                                    id = R.id.result_area
                                    val resultArea = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.result_area)
                                    if (resultArea != null) {
                                        id = R.id.result_count_area
                                        // result_count_area is required for inflation, but it is
                                        // not kept in the binding.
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
                                                    return FragmentSearchPlantBinding(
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
        // id names the first lookup that returned null, because each id is assigned just before
        // its own lookup.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        trackScreen(this@SearchPlantFragment, "SearchPlantFragment")

        // binding must be set before setupViews runs, otherwise this and every later binding!!
        // throws NullPointerException.
        val touchBinding = binding!!
        touchBinding.rootView.setOnTouchListener(RootTouchListener(4, touchBinding, this@SearchPlantFragment))
        binding!!.closeBtn.setOnClickListener(
            FragmentClickListener(this@SearchPlantFragment, 29)
        )
        val defaultBinding = binding!!
        val hideKeyboard = SearchPlantCallback(this@SearchPlantFragment, 0)
        val activity = requireActivity()
        // The AdsManager singleton is created from the current activity only when none exists yet.
        // A later activity reuses the first instance.
        if (AdsManager.instance == null) {
            AdsManager.instance = AdsManager(activity)
        }
        val adsConfig = AdsManager.instance!!.config()
        // Native ads are shown only when enabled remotely and the user is not premium
        val showAds = if (adsConfig != null) {
            val configs = adsConfig.values as Map<*, *>?
            if (configs != null) {
                val nativeOther = configs["native_other"] as AdUnit?
                nativeOther != null && nativeOther.enabled &&
                    !(premiumState.value as PremiumStatus).isPremium
            } else {
                false
            }
        } else {
            false
        }
        val defaultPlantList = PlantPagingAdapter(
            requireActivity(),
            showAds,
            PlantItemClickHandler(hideKeyboard, 2)
        )
        val layout = PlantLoadStateAdapter(0)
        val footerLayout = PlantLoadStateAdapter(0)
        val adapter = PlantLoadStateAdapter(0).let { header ->
            PlantLoadStateAdapter(0).let { footer ->
                defaultPlantList.withLoadStateHeaderAndFooter(header, footer)
            }
        }
        defaultBinding.defaultPlantList.let { recyclerView ->
            recyclerView.adapter = adapter


            // dpToPx scales by screen density and toInt truncates. For example, 8dp at density
            // 2.75 gives 22.0, so 22 px, and 10dp gives 27.5, so 27 px.
            val horizontalSpacing = dpToPx(recyclerView, 8f).toInt()
            val verticalSpacing = dpToPx(recyclerView, 10f).toInt()

            // showAds goes to the decoration as well as the adapter, so both work from the same ad
            // setting.
            recyclerView.addItemDecoration(GridSpacingDecoration(horizontalSpacing, verticalSpacing,
                showAds))
            (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = FooterSpanSizeLookup(
                layout, defaultPlantList, footerLayout, 4
            )
        }

        // lifecycleScope belongs to the fragment, not its view. These collectors keep running
        // until the fragment's lifecycle is destroyed.
        lifecycleScope.launch(block = DefaultPlantsCollector(this@SearchPlantFragment, defaultPlantList, null))
        lifecycleScope.launch(block = DefaultLoadStateCollector(defaultPlantList, defaultBinding, null))
        val searchBinding = binding!!
        val hideKeyboardSearch = SearchPlantCallback(this@SearchPlantFragment, 1)
        val searchActivity = requireActivity()
        if (AdsManager.instance == null) {
            AdsManager.instance = AdsManager(searchActivity)
        }
        val searchAdsConfig = AdsManager.instance!!.config()
        // This repeats the ad check for the search list and re-reads the config here, so both
        // lists follow the same rule.
        var showSearchAds = false
        if (searchAdsConfig != null) {
            val configs = searchAdsConfig.values as Map<*, *>?
            if (configs != null) {
                val nativeOther = configs["native_other"] as AdUnit?
                if (nativeOther != null && nativeOther.enabled &&
                    !(premiumState.value as PremiumStatus).isPremium
                ) {
                    showSearchAds = true
                }
            }
        }
        val searchPlantList =

            PlantPagingAdapter(
                requireActivity(),
                showSearchAds,
                PlantItemClickHandler(hideKeyboardSearch, 1)
            )

        // The search list's header and footer use load-state type 1, while the default grid above
        // uses type 0.
        val adapter2 = searchPlantList.withLoadStateHeaderAndFooter(
            PlantLoadStateAdapter(1), PlantLoadStateAdapter(1)
        )


        (searchBinding.plantList).apply {
            this.adapter = adapter2
            val spacing = dpToPx(this, 20f).toInt()
            addItemDecoration(ListSpacingDecoration(spacing, showSearchAds))
        }



        val searchQueryFlow = requireViewModel().query
        val searchResultFlow = requireViewModel().searchInput
        (searchBinding.searchBarArea).apply {
            val clearButton = clearButton as ImageView
            // INVISIBLE keeps the clear button's space in the bar, so the input field does not
            // shift when the button appears.
            clearButton.visibility = View.INVISIBLE
            (searchInput as AppCompatEditText).addTextChangedListener(
                SearchTextWatcher(
                    this@SearchPlantFragment,
                    searchBinding,
                    searchResultFlow,
                    3
                )
            )
            clearButton.setOnClickListener(SearchBarClickListener(searchBinding, 0))
        }

        val searchQueryFlow2 = requireViewModel().query


        val searchResultFlow2 = requireViewModel().searchInput

        searchBinding.plantList.j(SearchListListener(searchResultFlow2, this@SearchPlantFragment, 3))

        val loadStates = LoadStateMapFlow(searchPlantList.k, 5)
        val queries = c1_2.l(QueryMapFlow(searchQueryFlow2, 3))
        // combine emits nothing until both loadStates and queries have emitted once. After that,
        // it emits on each new value from either flow.
        val pagingSearchResult = c1_2.l(combine(loadStates, queries, SearchStateCombiner.INSTANCE))


        lifecycleScope.launch(block = SearchLoadStateCollector(searchPlantList, searchBinding, null))
        lifecycleScope.launch(block = SearchPlantsCollector(this@SearchPlantFragment, searchPlantList, null))

        lifecycleScope.launch(block = SearchResultCollector(pagingSearchResult, searchBinding, null))
        lifecycleScope.launch(block = SearchEmptyStateCollector(searchPlantList, searchBinding, null))
        val resultBinding = binding!!
        val hideKeyboardSearchResult = SearchPlantCallback(this@SearchPlantFragment, 2)
        lifecycleScope.launch(block = SearchUiCollector(this@SearchPlantFragment, resultBinding, hideKeyboardSearchResult, null))
    }

    /**
     * The first call creates the ViewModel through the lazy source. The cast throws if the source
     * yields another type.
     */
    fun requireViewModel(): SearchPlantViewModel = viewModel.value as SearchPlantViewModel

}
