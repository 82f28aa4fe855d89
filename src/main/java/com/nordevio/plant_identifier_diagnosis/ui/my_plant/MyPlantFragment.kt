/*
 * Renders the my-plant screen and keeps its purchase button in step with the subscription state.
 * createBinding checks four child views, and besides the root it keeps only the purchase button.
 * setupViews logs the screen view, then starts a coroutine that collects busyFlow from the
 * injected SubscriptionManager for as long as the view lives.
 */
package com.nordevio.plant_identifier_diagnosis.ui.my_plant

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.core2.SubscriptionManager
import app.plants.PlantsViewModel
import app.ui.base.BaseBindingFragment
import com.google.android.material.tabs.TabLayout
import com.nordevio.plant.identifier.diagnosis.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.helpers.AppUtils
import viewbinding.MyPlantBinding

class MyPlantFragment : BaseBindingFragment<MyPlantBinding>() {

    /**
     * Koin resolves this lazily on first access, and that access happens inside the collector
     * below.
     */
    private val viewModel: SubscriptionManager by inject()
    private val plantViewModel: PlantsViewModel by inject()

    // Inflates the layout and checks that every required child view is present.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): MyPlantBinding {
        val view = inflater.inflate(R.layout.fragment_my_plant, group, false)
        var id = R.id.coming_soon_area
        // The coming-soon area, tab bar and title bar are presence checks only. id tracks the last
        // one checked, so the message names the first view that is missing.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.coming_soon_area) != null) {
            id = R.id.iap_btn
            val iapBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.iap_btn)
            if (iapBtn != null) {
                id = R.id.tab_bar_layout
                if (ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_bar_layout) != null) {
                    id = R.id.title_bar
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.title_bar) != null) {
                        return MyPlantBinding(view as ConstraintLayout, iapBtn)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "MyPlantFragment")

        binding.apply {
            // The collection runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed and started again with each new binding; it never outlives the views it
            // writes to.
            viewLifecycleOwner.lifecycleScope.launch {
                // Each emission sets visibility: premium hides the button. isVisible = false makes
                // the button GONE, so it takes no layout space.
                viewModel.busyFlow.collect { premium ->
                    iapBtn.isVisible = !premium
                }
            }
        }
    }
}
