/*
 * Builds the explore tab screen from its layout and fills it with data. createBinding inflates the
 * layout, checks each required child view in a fixed order and wraps them in a NativeAdBinding, or
 * throws naming the first view that was absent. setupViews then logs the screen, wires click
 * listeners and gives the search bar frame a rounded shadow background. It also fills two lists:
 * the category list is filled once from PlantCategory.all, and the popular list is fed by a
 * coroutine on the view lifecycle scope. Two dependencies are built lazily on first access through
 * DependencyProvider, and a third comes from Koin's viewModel delegate.
 */
package com.nordevio.plant_identifier_diagnosis.ui.explore.explore_home

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.base.BaseBindingFragment

import app.category.PlantCategory
import app.core2.IdentifyController
import app.core2.SubscriptionManager

import clicks.PlantClickAction

import com.veltelix.ads.NativeAdView
import com.nordevio.plant.identifier.diagnosis.R

import quaroNia.QuaroNiaHandler

import app.explore.suggestions.DependencyProvider
import app.explore.suggestions.ExploreHomeClickListener
import app.explore.suggestions.ExploreHomeViewModel
import app.explore.suggestions.LifecycleRepeater
import app.explore.suggestions.LifecycleStateCollector

import app.helpers.AppUtils

import kotlinx.coroutines.launch

import app.plantlist.PlantListAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.results.list.SpacingDecoration

import viewbinding.LinearRootBinding
import viewbinding.NativeAdBinding
import viewbinding.SimpleRootBinding

class ExploreHomeFragment : BaseBindingFragment<NativeAdBinding>() {

    /**
     * Built on first access through DependencyProvider with selector 0; SYNCHRONIZED makes
     * concurrent first reads share one instance.
     */
    @JvmField
    val homeViewModel: Lazy<IdentifyController> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 0),
    )

    /**
     * Same lazy pattern as above, with selector 1.
     */
    @JvmField
    val settingsViewModel: Lazy<SubscriptionManager> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        DependencyProvider(this, 1),
    )
    /**
     * A view model of this fragment, unlike the two above.
     */
    val plantViewModel: Lazy<ExploreHomeViewModel> = viewModel()

    /**
     * The root is inflated with attachToRoot false, so it is not added to container here; the
     * returned root is what the fragment shows.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NativeAdBinding {
        val view = inflater.inflate(R.layout.fragment_explore_home, container, false)
        // Before each lookup, missingId is set to the id about to be checked, so on a fall-through
        // it names the first absent view. For example, if category_list_view is found but
        // explore_bg is not, missingId is explore_bg when control reaches the throw at the end.
        var missingId = R.id.category_list_view
        val categoryListView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.category_list_view)
        if (categoryListView != null) {
            missingId = R.id.explore_bg
            // explore_bg is only checked for presence; it is not passed into the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.explore_bg) != null) {
                missingId = R.id.iap_btn
                val iapBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.iap_btn)
                if (iapBtn != null) {
                    missingId = R.id.native_ad_explore_home
                    val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(view, R.id.native_ad_explore_home)
                    if (nativeAdView != null) {
                        missingId = R.id.popular_plant_list_view
                        val popularPlantListView =
                            ViewBindings.findChildViewById<RecyclerView>(view, R.id.popular_plant_list_view)
                        if (popularPlantListView != null) {
                            missingId = R.id.popular_plant_loading
                            val popularPlantLoadingView =
                                ViewBindings.findChildViewById<View>(view, R.id.popular_plant_loading)
                            if (popularPlantLoadingView != null) {
                                // The included loading layout's root must be a LinearLayout; any
                                // other root type makes this cast throw ClassCastException instead
                                // of the NullPointerException below.
                                val popularPlantLoading = LinearRootBinding(popularPlantLoadingView as LinearLayout, 1)
                                missingId = R.id.search_bar
                                val searchBarView = ViewBindings.findChildViewById<View>(view, R.id.search_bar)
                                if (searchBarView != null) {
                                    // ids inside the included search bar are resolved against its own root
                                    var missingSearchBarId = R.id.search_edit_text
                                    // Lookups here search from searchBarView, not from the
                                    // fragment root, so a failure is tracked in missingSearchBarId
                                    // rather than missingId.
                                    if (ViewBindings.findChildViewById<TextView>(searchBarView, R.id.search_edit_text) != null) {
                                        missingSearchBarId = R.id.search_ic
                                        if (ViewBindings.findChildViewById<ImageView>(searchBarView, R.id.search_ic) != null) {
                                            val searchBar = SimpleRootBinding(searchBarView as ConstraintLayout, 1)
                                            missingId = R.id.search_bar_frame
                                            val searchBarFrame =
                                                ViewBindings.findChildViewById<FrameLayout>(view, R.id.search_bar_frame)
                                            if (searchBarFrame != null) {
                                                missingId = R.id.show_more_btn
                                                val showMoreBtn =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.show_more_btn)
                                                if (showMoreBtn != null) {
                                                    missingId = R.id.title_bar
                                                    // title_bar is only checked for presence and is not
                                                    // stored in the binding.
                                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.title_bar) != null) {
                                                        return NativeAdBinding(
                                                            view as ConstraintLayout,
                                                            categoryListView,
                                                            iapBtn,
                                                            nativeAdView,
                                                            popularPlantListView,
                                                            popularPlantLoading,
                                                            searchBar,
                                                            searchBarFrame,
                                                            showMoreBtn,
                                                        )
                                                    }
                                                }
                                            }
                                            // Reached when the search bar's children were found
                                            // but search_bar_frame, show_more_btn or title_bar was
                                            // absent.
                                            val resourceName = view.resources.getResourceName(missingId)
                                            throw NullPointerException("Missing required view with ID: " + resourceName)
                                        }
                                    }
                                    // Reached when search_edit_text or search_ic is missing inside
                                    // the search bar; the name is resolved through the search
                                    // bar's resources.
                                    val resourceName = searchBarView.resources.getResourceName(missingSearchBarId)
                                    throw NullPointerException("Missing required view with ID: " + resourceName)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for any absent view checked before the search bar's children, or for search_bar
        // itself.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Both log calls run on every setupViews, so each time the view is rebuilt they are logged
        // again.
        AppUtils.logScreenView(this, "ExploreHomeFragment")
        AppUtils.logEvent(this, "tab_explore_show", null)

        val b = binding

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the button and the native
            // ad only update while the screen is visible.
            LifecycleRepeater(this@ExploreHomeFragment, b).run()
        }

        // Selector 2 of ExploreHomeClickListener handles taps on this root; the text view below
        // uses selector 0 of the same class.
        b.footerBinding.root.setOnClickListener(ExploreHomeClickListener(this, 2))

        //setup search bar shadow background
        val cardBackgroundColor = ContextCompat.getColor(requireContext(), R.color.black_alpha_7)

        val innerRect = ShapeDrawable()
        innerRect.setTint(cardBackgroundColor)
        // Shadow blur is 4dp with a 2dp downward offset and no horizontal offset, all converted to
        // pixels by AppUtils.dpToPx.
        innerRect.paint.setShadowLayer(
            AppUtils.dpToPx(this, 4F),
            0F,
            AppUtils.dpToPx(this, 2F),
            cardBackgroundColor,
        )
        // Eight equal radii give x and y radii for each of the four corners, so every corner is
        // rounded by 20dp; the null inset and inner radii make the shape a solid rounded
        // rectangle.
        innerRect.shape = RoundRectShape(
            FloatArray(8) { AppUtils.dpToPx(this, 20F) },
            null,
            null,
        )

        val layers = arrayOf(innerRect)
        val layerDrawable = LayerDrawable(layers)
        // The frame's start padding sets both side insets and its top padding sets both vertical
        // insets. For example, paddingStart 16px and paddingTop 8px give insets of 16, 8, 16, 8,
        // so the shape sits inside the padding and the shadow has room to draw.
        val horizontalPadding = b.frame.paddingStart
        val verticalPadding = b.frame.paddingTop
        val horizontalMargin = horizontalPadding
        val verticalMargin = verticalPadding

        layerDrawable.setLayerInset(
            0,
            horizontalMargin,
            verticalMargin,
            horizontalMargin,
            verticalMargin,
        )

        b.frame.background = layerDrawable

        //set up category list
        val listA = PlantListAdapter(QuaroNiaHandler(this, 4))
        // The categories are submitted once here and are not observed for later changes.
        listA.submitList(PlantCategory.all)
        val recyclerA = b.recycler
        recyclerA.setAdapter(listA)

        // divider
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The divider is added only if the drawable resolves; a null result leaves the category
        // list without any item decoration.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.other_diseases_divider,
        )?.let { drawable ->
            decoration.setDrawable(drawable)
            recyclerA.addItemDecoration(decoration)
        }

        val explore = ExploreHomeClickListener(this, 0)
        b.text.setOnClickListener(explore)

        //set up popular plant list
        val listB = PlantListAdapter(PlantClickAction(this, 1))
        val recyclerB = b.listB
        recyclerB.setAdapter(listB)
        // The spacing values are truncated to whole pixels by toInt. At density 2.625, 8dp becomes
        // 21.0, giving 21, and 10dp becomes 26.25, giving 26.
        recyclerB.addItemDecoration(
            SpacingDecoration(
                AppUtils.dpToPx(this, 8F).toInt(),
                AppUtils.dpToPx(this, 10F).toInt(),
                false,
            ),
        )

        // This coroutine is started after listB is set as the adapter and the spacing is added, so
        // any list it delivers lands in a fully configured RecyclerView.
        viewLifecycleOwner.lifecycleScope.launch {
            // Until the suggestions arrive the loading view shows; loaded suggestions hide it and
            // show the list.
            LifecycleStateCollector(this@ExploreHomeFragment, listB, b).run()
        }
    }
}
