package com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list

import app.diseaseList.DiseaseAdapter
import ads.AdConfigManager
import ads.PlacementConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.shared.ads.remote.config.holder.ConfigHolder
import base.BaseFragment
import app.plantlist.ClickHandler
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import common.FlingBackTouchListener
import common.FlowMapper
import common.SearchScrollListener
import common.SearchTextWatcher
import common.StateFlowMapper
import databinding.FragmentCommonDiseasesBinding
import app.results.list.BottomSpacingDecoration
import diseases.AdRefreshCollector
import rendario.search.AndOperator
import rendario.search.RendaRioViewModel
import diseases.DefaultDiseaseLoadStateCollector
import diseases.DefaultDiseasesCollector
import diseases.DiseaseClickCallback
import diseases.DiseaseLoadFlowCollector
import diseases.DiseaseLoadStateCollector
import diseases.DiseasesCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import paging.LoadingStateAdapter
import user.UserState
import app.helpers.AppUtils
import app.diagnosis.ui2.DataHolder

/**
 * Shows two paged disease lists: a default list and a search result list. Each gets its own
 * adapter, load-state rows and collectors.
 */
class RendaRioFragment : BaseFragment<FragmentCommonDiseasesBinding>() {
    private val userState: UserState by inject()
    val viewModel: RendaRioViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCommonDiseasesBinding {
        val view = inflater.inflate(R.layout.fragment_common_diseases, container, false)
        // `id` always holds the ID being looked up. When a lookup returns null, the exception
        // below names that first missing view, and later lookups never run.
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
                                    // result_count_area is only checked for presence. It is not
                                    // passed into the binding.
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                        id = R.id.result_count_txt
                                        val resultCountTxt = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (resultCountTxt != null) {
                                            id = R.id.search_bar_area
                                            val searchBarView = ViewBindings.findChildViewById<View>(view, id)
                                            if (searchBarView != null) {
                                                val searchBar = DataHolder.bind(searchBarView)
                                                return FragmentCommonDiseasesBinding(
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
        // Reached only when one of the required views above is absent from the inflated layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupView() {
        val binding = this.binding
        binding.root.setOnTouchListener(FlingBackTouchListener(3, binding, this))

        // Back by Back Button
        binding.backBtn.setOnClickListener(ClickHandler(this, 26))

        // Default Diseases
        val isShowingDefaultAd = isShowingDefaultAd()
        val defaultDiseaseAdapter = DiseaseAdapter(
            requireActivity(), isShowingDefaultAd, DiseaseClickCallback(this, binding, 1)
        )
        // Header and footer rows show loading and error states around the paged items. The
        // RecyclerView gets the combined adapter, while data and load-state collectors keep using
        // defaultDiseaseAdapter.
        val defaultConcatAdapter = defaultDiseaseAdapter.withLoadStateHeaderAndFooter(
            LoadingStateAdapter(1), LoadingStateAdapter(1)
        )
        val defaultDiseaseList = binding.defaultDiseaseList
        defaultDiseaseList.adapter = defaultConcatAdapter
        // 20dp converted to pixels and truncated by toInt(). At a density of 2.75 this gives 55
        // px.
        val defaultSpacing = AppUtils.dpToPx(defaultDiseaseList, 20f).toInt()
        defaultDiseaseList.addItemDecoration(BottomSpacingDecoration(defaultSpacing, isShowingDefaultAd))
        // Collectors run in lifecycleScope, so they are cancelled when the fragment's lifecycle is
        // destroyed. They get the bare paging adapter, not the concat adapter that holds the
        // load-state rows.
        lifecycleScope.launch(block = DefaultDiseasesCollector(this, defaultDiseaseAdapter, null))
        lifecycleScope.launch(block = DefaultDiseaseLoadStateCollector(defaultDiseaseAdapter, binding, null))

        // All Diseases
        val hasAd = isShowingDefaultAd()
        val allDiseasesAdapter = DiseaseAdapter(
            requireActivity(), hasAd, DiseaseClickCallback(this, binding, 0)
        )
        val allConcatAdapter = allDiseasesAdapter.withLoadStateHeaderAndFooter(
            LoadingStateAdapter(1), LoadingStateAdapter(1)
        )
        val diseasesList = binding.diseasesList
        diseasesList.adapter = allConcatAdapter
        val allSpacing = AppUtils.dpToPx(diseasesList, 20f).toInt()
        diseasesList.addItemDecoration(BottomSpacingDecoration(allSpacing, hasAd))

        // Search bar UI
        val searchController = viewModel.searchController
        val searchBar = binding.searchBar
        val ivClear = searchBar.ivClear
        // INVISIBLE rather than GONE keeps the icon's space in the search bar, so the layout does
        // not shift when it is shown.
        ivClear.visibility = View.INVISIBLE
        val hint = getString(R.string.search_plant_problems)
        val etSearch = searchBar.etSearch
        etSearch.hint = hint
        etSearch.addTextChangedListener(SearchTextWatcher(this, binding, searchController, 2))
        ivClear.setOnClickListener(ClickHandler(binding, 27))

        val query = viewModel.query
        diseasesList.addOnScrollListener(SearchScrollListener(viewModel.searchController, this, 2))

        // Load state of the list combined with the current query
        val loadStateFlow = FlowMapper(allDiseasesAdapter.loadStateFlow, 4)
        // Repeated values of the same query are dropped, so only real query changes reach the
        // combined flow.
        val queryFlow = StateFlowMapper(query, 2).distinctUntilChanged()
        // combine emits whenever either the load state or the query emits. The outer
        // distinctUntilChanged drops results equal to the previous one, so the collector only
        // reacts to actual changes.
        val diseaseLoadFlow = combine(loadStateFlow, queryFlow, AndOperator).distinctUntilChanged()
        lifecycleScope.launch(block = DiseaseLoadStateCollector(allDiseasesAdapter, binding, null))
        lifecycleScope.launch(block = DiseasesCollector(this, allDiseasesAdapter, null))
        lifecycleScope.launch(block = DiseaseLoadFlowCollector(diseaseLoadFlow, binding, null))
        lifecycleScope.launch(block = AdRefreshCollector(allDiseasesAdapter, binding, this, null))
    }

    // Native ad is shown only when enabled in the ad config and the user is not premium
    private fun isShowingDefaultAd(): Boolean {
        val activity = requireActivity()
        // The shared AdConfigManager is created on first use with this activity. Later calls reuse
        // it.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        // Returns false when there is no current config, no placements map, or no "native_other"
        // entry. Premium users never get the ad.
        val config = AdConfigManager.instance!!.currentConfig() ?: return false
        val placements = config.placements as Map<*, *>? ?: return false
        val placement = placements["native_other"] as PlacementConfig?
        return placement != null && placement.enabled && !userState.isPremium
    }

    fun openDiseaseDetail(binding: FragmentCommonDiseasesBinding, disease: CommonDisease) {
        // Focus is cleared and the keyboard hidden before navigating, so the keyboard does not
        // stay open over the detail screen.
        binding.searchBar.etSearch.clearFocus()
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        val inputMethodManager = requireContext().getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        // The disease is passed as a JSON string under "disease". The detail screen must decode it
        // with the same CommonDisease serializer.
        val diseaseJson = Json.encodeToString(CommonDisease.serializer(), disease)
        val bundle = Bundle()
        bundle.putString("disease", diseaseJson)
        // false marks that the detail screen was opened from this list rather than from a
        // diagnosis.
        bundle.putBoolean("isFromDiagnose", false)
        AppUtils.navigateWithBundle(this, R.id.common_disease_detail, bundle)
    }
}
