/*
 * Sets up the paged popular-plants grid. createBinding wraps the layout's views, and setupViews
 * then reads that binding to wire the back button, the adapter with its load-state rows, the grid
 * spans and three coroutines on the view's lifecycle. The ad flag is worked out once and passed to
 * both the adapter and the spacing decoration, so the two agree on it.
 */
package com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adconfig.AdConfigManager
import app.core2.SubscriptionManager
import app.explore.plants.ClickPlantItem
import app.explore.plants.CollectPopularPlantsCoroutine
import app.explore.plants.LoadPopularPlantsCoroutine
import app.explore.plants.PlantsLoadStateCollector
import app.explore.plants.PopularPlantsEventHandler
import app.explore.plants.PopularPlantsViewModel
import app.helpers.AppUtils
import app.results.list.SearchResultAdapter
import app.results.list.SpacingDecoration
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import kotlinx.coroutines.launch
import loadstate.PlantLoadStateAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.PlantListBinding
import viewbinding.SimpleRootBinding

/**
 * The popular plants, page by page, from the explore tab's "show more"; a tap loads the plant and
 * opens its detail.
 */
class PopularPlantsFragment : BaseBindingFragment<PlantListBinding>() {

    /**
     * Held as a Lazy, so the view model is created on the first viewModel.value read.
     */
    val viewModel: Lazy<PopularPlantsViewModel> = viewModel()

    /**
     * Koin resolves this on first access; here it is read only to decide whether ads show.
     */
    private val subscriptionManager: SubscriptionManager by inject()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PlantListBinding {
        val view = inflater.inflate(R.layout.fragment_popular_plants, parent, false)
        // The cast needs fragment_popular_plants to have a ConstraintLayout root, or it throws
        // ClassCastException.
        return PlantListBinding(
            view as ConstraintLayout,
            view.findViewById<ImageView>(R.id.back_btn),
            view.findViewById<RecyclerView>(R.id.plant_list),
            SimpleRootBinding(view.findViewById<ConstraintLayout>(R.id.plant_loading), 2),
            view.findViewById<NestedScrollView>(R.id.plant_loading_area)
        )
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "PopularPlantsFragment")
        binding.backBtn.setOnClickListener { findNavController().popBackStack() }

        // Native ads need an enabled "native_other" placement and a user who is not premium.
        if (AdConfigManager.instance == null) {
            // The singleton is made here from the activity when none exists yet, so the !! on the
            // next statement finds an instance.
            AdConfigManager.instance = AdConfigManager(requireActivity())
        }
        // Each link in this chain may be null: no config holder, no tertiary map or no
        // "native_other" entry all end in false. Ads show only for an entry that is enabled while
        // busy is false.
        val showAds = AdConfigManager.instance!!.getConfigHolder()?.tertiary?.get("native_other")
            ?.let { it.enable && !subscriptionManager.busy } ?: false

        val eventHandler = PopularPlantsEventHandler(this, 0)
        // A tap on a plant is wrapped in ClickPlantItem and passed to the handler built above.
        val adapter = SearchResultAdapter(requireActivity(), showAds) { plant -> eventHandler(ClickPlantItem(plant)) }
        val header = PlantLoadStateAdapter(0)
        val footer = PlantLoadStateAdapter(0)
        val list = binding.contentList
        // The concatenated adapter orders its rows as header rows, then plant items, then footer
        // rows, and the span lookup below relies on that order.
        list.adapter = adapter.withLoadStateHeaderAndFooter(header, footer)
        // The 8dp and 10dp gaps are converted to pixels for this list's density and truncated to
        // whole pixels.
        list.addItemDecoration(
            SpacingDecoration(AppUtils.dpToPx(list, 8f).toInt(), AppUtils.dpToPx(list, 10f).toInt(), showAds)
        )
        // Load-state rows span the whole row; plants take one column each.
        (list.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The layout manager must already be a GridLayoutManager, or the cast throws. For
            // example, with 1 header row, 10 plants and 1 footer row, position 0 gets 2, positions
            // 1 to 10 get 1 and position 11 gets 2.
            override fun getSpanSize(position: Int): Int =
                if (position < header.itemCount ||
                    (footer.itemCount > 0 && position >= header.itemCount + adapter.itemCount)
                ) 2 else 1
        }

        // Tying the jobs to the view's lifecycle cancels them when the view is destroyed, even
        // though the fragment itself may live on.
        val scope = viewLifecycleOwner.lifecycleScope
        // The three launches run side by side, and nothing here orders their start.
        scope.launch { PlantsLoadStateCollector(this@PopularPlantsFragment, adapter).collectSearchResults() }
        scope.launch(block = LoadPopularPlantsCoroutine(adapter, binding, null))
        scope.launch(block = CollectPopularPlantsCoroutine(this, binding, PopularPlantsEventHandler(this, 1), null))
    }
}
