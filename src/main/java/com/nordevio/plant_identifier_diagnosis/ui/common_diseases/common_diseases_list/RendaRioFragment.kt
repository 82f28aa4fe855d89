/*
 * Builds the common-diseases screen, with a default disease list and a search-result list that
 * both page through DiseaseAdapter. createBinding looks up every required child of the inflated
 * layout and throws, naming the first view it cannot find. setupViews wraps each adapter with
 * load-state header and footer rows and sends typed text and list drags to the view model's
 * searchController. It then collects the adapters' load states together with the query to choose
 * which area is visible: the loading area, the default list, the results or the empty state.
 * openDiseaseDetail hides the keyboard and navigates to the detail screen, passing the disease as
 * JSON.
 */
package com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list

import app.diseaseList.DiseaseAdapter
import adconfig.AdConfigManager
import adconfig.PlacementConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.shared.ads.remote.config.holder.ConfigHolder
import app.core2.SubscriptionManager
import app.ui.base.BaseBindingFragment
import bars.SearchBarBinding
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import viewbinding.ContentBinding
import app.results.list.BottomSpacingDecoration
import rendario.search.AndOperator
import rendario.search.DiseaseClickHandler
import rendario.search.RendaRioViewModel
import rendario.search.Scroll
import rendario.search.Search
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import loadstate.PlantLoadStateAdapter
import app.helpers.AppUtils

class RendaRioFragment : BaseBindingFragment<ContentBinding>() {
    private val userState: SubscriptionManager by inject()
    val viewModel: RendaRioViewModel by viewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContentBinding {
        val view = inflater.inflate(R.layout.fragment_common_diseases, container, false)
        // The children are looked up one after another, and id always holds the last id tried, so
        // a null lookup falls through to the throw at the end with the right name; for example, if
        // result_count_txt is absent, id is still R.id.result_count_txt when the exception is
        // built.
        var id = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<ImageView>(view, id)
        if (backBtn != null) {
            id = R.id.default_disease_list
            val defaultDiseaseList = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (defaultDiseaseList != null) {
                id = R.id.default_disease_loading_area
                val defaultDiseaseLoadingArea = ViewBindings.findChildViewById<NestedScrollView>(view, id)
                if (defaultDiseaseLoadingArea != null) {
                    id = R.id.default_res_area
                    val defaultResArea = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (defaultResArea != null) {
                        id = R.id.disease_search_no_result
                        val noResultView = ViewBindings.findChildViewById<View>(view, id)
                        if (noResultView != null) {
                            val diseaseSearchNoResult = ConfigHolder.bind(noResultView)
                            id = R.id.diseases_list
                            val diseasesList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                            if (diseasesList != null) {
                                id = R.id.result_area
                                val resultArea = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                if (resultArea != null) {
                                    id = R.id.result_count_area
                                    // result_count_area is not kept in the binding, but the layout
                                    // must still contain it or inflation fails.
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                        id = R.id.result_count_txt
                                        val resultCountTxt = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (resultCountTxt != null) {
                                            id = R.id.search_bar_area
                                            val searchBarView = ViewBindings.findChildViewById<View>(view, id)
                                            if (searchBarView != null) {
                                                val searchBar = SearchBarBinding.bind(searchBarView)
                                                // The arguments must follow ContentBinding's
                                                // constructor order; the cast makes a layout whose
                                                // root is not a ConstraintLayout fail with
                                                // ClassCastException.
                                                return ContentBinding(
                                                    backBtn, defaultResArea, resultArea, resultCountTxt,
                                                    view as ConstraintLayout, defaultDiseaseLoadingArea,
                                                    defaultDiseaseList, diseasesList, diseaseSearchNoResult,
                                                    searchBar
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
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        val binding = this.binding
        // A touch outside the input drops its focus and hides the keyboard.
        binding.root.setOnTouchListener { v, _ ->
            binding.searchBar.searchInput.clearFocus()
            (requireContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
            // Returning true consumes the touch on the root.
            true
        }

        // Back by Back Button
        binding.backBtn.setOnClickListener { findNavController().popBackStack() }

        // Default Diseases
        val isShowingDefaultAd = isShowingDefaultAd()
        // The click handler gets 1 here and 0 for the search-result list below, the only
        // difference between the two handlers.
        val defaultDiseaseAdapter = DiseaseAdapter(
            requireActivity(), isShowingDefaultAd, DiseaseClickHandler(this, binding, 1)
        )
        // The ConcatAdapter puts a row for the prepend state above the diseases and one for the
        // append state below them, so the RecyclerView gets the concat while collectors use the
        // bare adapter.
        val defaultConcatAdapter = defaultDiseaseAdapter.withLoadStateHeaderAndFooter(
            PlantLoadStateAdapter(1), PlantLoadStateAdapter(1)
        )
        val defaultDiseaseList = binding.defaultDiseaseList
        defaultDiseaseList.adapter = defaultConcatAdapter
        // 20 dp converted to pixels and truncated; at a density of 2.75 this gives 55 px.
        val defaultSpacing = AppUtils.dpToPx(defaultDiseaseList, 20f).toInt()
        defaultDiseaseList.addItemDecoration(BottomSpacingDecoration(defaultSpacing, isShowingDefaultAd))
        // Collectors run in the view's lifecycleScope, so they are cancelled when the fragment's view
        // is destroyed. They get the bare paging adapter, not the concat adapter that holds the
        // load-state rows.
        viewLifecycleOwner.lifecycleScope.launch { rendario.search.LaunchPageCollector(this@RendaRioFragment, defaultDiseaseAdapter)(this) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the refresh state is checked, so the loading area shows during the first load
            // or a reload but not while later pages append.
            defaultDiseaseAdapter.loadStateFlow.collect { loadStates ->
                binding.defaultDiseaseLoadingArea.isVisible = loadStates.refresh is LoadState.Loading
            }
        }

        // All Diseases
        val hasAd = isShowingDefaultAd()
        val allDiseasesAdapter = DiseaseAdapter(
            requireActivity(), hasAd, DiseaseClickHandler(this, binding, 0)
        )
        val allConcatAdapter = allDiseasesAdapter.withLoadStateHeaderAndFooter(
            PlantLoadStateAdapter(1), PlantLoadStateAdapter(1)
        )
        val diseasesList = binding.diseasesList
        diseasesList.adapter = allConcatAdapter
        val allSpacing = AppUtils.dpToPx(diseasesList, 20f).toInt()
        diseasesList.addItemDecoration(BottomSpacingDecoration(allSpacing, hasAd))

        // Search bar UI
        val searchController = viewModel.searchController
        val searchBar = binding.searchBar
        val ivClear = searchBar.clearButton
        ivClear.visibility = View.INVISIBLE
        val hint = getString(R.string.search_plant_problems)
        val etSearch = searchBar.searchInput
        etSearch.hint = hint
        // Every change sends a Search event, including the change made by the clear button; empty
        // or null text becomes Search("") and hides the clear button.
        etSearch.doAfterTextChanged { text ->
            ivClear.isInvisible = text.isNullOrEmpty()
            searchController(Search(text?.toString().orEmpty()))
        }
        // Setting empty text goes through doAfterTextChanged above, so one tap both hides the
        // button and sends the empty search.
        ivClear.setOnClickListener { etSearch.setText("") }

        val query = viewModel.query
        // A drag of the result list marks the current query as scrolled.
        diseasesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a finger drag counts; settling after a fling and the idle
                // state send nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    viewModel.searchController(Scroll(query.value.query))
                }
            }
        })

        // Load state of the list combined with the current query
        val loadStateFlow = allDiseasesAdapter.loadStateFlow.map { it.refresh !is LoadState.Loading }
        // Emits only when the query switches between empty and non-empty, so typing more letters
        // does not re-emit.
        val queryFlow = query.map { it.query.isNotEmpty() }.distinctUntilChanged()
        // combine waits until both flows have emitted once, then rebuilds the pair on each change;
        // distinctUntilChanged drops repeated results.
        val diseaseLoadFlow = combine(loadStateFlow, queryFlow) { loaded, searching -> AndOperator(loaded, searching) }.distinctUntilChanged()
        viewLifecycleOwner.lifecycleScope.launch {
            allDiseasesAdapter.loadStateFlow.collect { loadStates ->
                binding.diseasesList.isVisible = loadStates.refresh !is LoadState.Loading
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { rendario.search.LaunchQueryCollector(this@RendaRioFragment, allDiseasesAdapter)(this) }
        viewLifecycleOwner.lifecycleScope.launch {
            // The results show once a typed query's first page is in; otherwise the default list.
            diseaseLoadFlow.collect { showResults ->
                binding.resultArea.isVisible = showResults
                binding.defaultResArea.isVisible = !showResults
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A finished or failed search with no diseases shows the empty state instead of the list.
            allDiseasesAdapter.loadStateFlow.collect { loadStates ->
                val empty = loadStates.refresh !is LoadState.Loading && allDiseasesAdapter.itemCount == 0
                // Both texts are set again on every load-state emission.
                binding.diseaseSearchNoResult.titleText.text = getString(R.string.no_problem_found)
                binding.diseaseSearchNoResult.messageText.text = getString(R.string.could_not_find_problem_matching)
                binding.diseaseSearchNoResult.container.isVisible = empty
                // itemCount counts only the diseases, not the load-state rows, and it is the
                // number loaded so far, so the text grows as more pages append.
                binding.resultCountTxt.text = allDiseasesAdapter.itemCount.toString()
            }
        }
    }

    // Native ad is shown only when enabled in the ad config and the user is not premium
    private fun isShowingDefaultAd(): Boolean {
        val activity = requireActivity()
        // The shared instance is created lazily on first use with the current activity.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        // Each missing step returns false: no config holder, no tertiary map or no "native_other"
        // entry. A non-null tertiary that is not a Map makes the cast throw.
        val config = AdConfigManager.instance!!.getConfigHolder() ?: return false
        val placements = config.tertiary as Map<*, *>? ?: return false
        val placement = placements["native_other"] as PlacementConfig?
        return placement != null && placement.enable && !userState.busy
    }

    fun openDiseaseDetail(binding: ContentBinding, disease: CommonDisease) {
        // Focus is cleared and the keyboard hidden before navigating, so the keyboard does not
        // stay open over the detail screen.
        binding.searchBar.searchInput.clearFocus()
        val inputMethodManager = requireContext().getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        // The detail screen gets the disease as a JSON string under "disease", with isFromDiagnose
        // set to false.
        val diseaseJson = Json.encodeToString(CommonDisease.serializer(), disease)
        val bundle = Bundle()
        bundle.putString("disease", diseaseJson)
        bundle.putBoolean("isFromDiagnose", false)
        AppUtils.navigateWithBundle(this, R.id.common_disease_detail, bundle)
    }
}
