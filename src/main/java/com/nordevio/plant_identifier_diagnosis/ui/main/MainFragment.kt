/*
 * Hosts the bottom navigation. A nested NavHostFragment in main_nav_container supplies the
 * NavController that the BottomNavigationView is wired to. A floating button opens the
 * identify/diagnose camera. createBinding resolves the required views and throws, naming the first
 * one missing. setupViews then decorates the button and connects navigation, so the child
 * NavHostFragment must already exist when setupViews runs. A BottomNavDestinationListener built
 * from this fragment listens to the nested controller alongside NavigationUI.
 */
package com.nordevio.plant_identifier_diagnosis.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import app.helpers.AppUtils
import app.ui.base.BaseBindingFragment
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.nordevio.plant.identifier.diagnosis.R
import databinding.MainBinding
import services.ServiceLocator
import ui.navigation.BottomNavDestinationListener

class MainFragment : BaseBindingFragment<MainBinding>() {

    private val viewModelLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.get<NavDestinationEventListenerViewModel>()
    }

    var selectedTab: Int = -1

    /**
     * Checks seven views in a fixed order and updates missingId before each lookup, so the
     * exception names the first view that is absent. Only bottomNav, bottomNavAnchor and fab are
     * kept in the binding; the other four only have to exist.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MainBinding {
        val root = inflater.inflate(R.layout.fragment_main, container, false)
        var missingId = R.id.bottom_app_bar
        if (ViewBindings.findChildViewById<BottomAppBar>(root, R.id.bottom_app_bar) != null) {
            missingId = R.id.bottom_nav
            val bottomNav = ViewBindings.findChildViewById<BottomNavigationView>(root, R.id.bottom_nav)
            if (bottomNav != null) {
                missingId = R.id.bottom_nav_anchor
                val bottomNavAnchor = ViewBindings.findChildViewById<View>(root, R.id.bottom_nav_anchor)
                if (bottomNavAnchor != null) {
                    missingId = R.id.bottom_nav_area
                    if (ViewBindings.findChildViewById<CoordinatorLayout>(root, R.id.bottom_nav_area) != null) {
                        missingId = R.id.fab
                        val fab = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.fab)
                        if (fab != null) {
                            missingId = R.id.home_bg
                            if (ViewBindings.findChildViewById<ImageView>(root, R.id.home_bg) != null) {
                                missingId = R.id.main_nav_container
                                if (ViewBindings.findChildViewById<FragmentContainerView>(
                                        root,
                                        R.id.main_nav_container
                                    ) != null
                                ) {
                                    return MainBinding(root as ConstraintLayout, bottomNav, bottomNavAnchor, fab)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "MainFragment")

        binding.fab.apply {
            setOnClickListener {
                // this@MainFragment is needed because, inside apply, this is the
                // FloatingActionButton.
                AppUtils.navigateWithBundle(this@MainFragment, R.id.identify_diagnose_camera, null)
            }

            // The scan animation is loaded from the assets into a Lottie drawable
            val scanAnimationDrawable = LottieDrawable()
            // The composition loads asynchronously. The drawable is put on the button at once and
            // has nothing to draw until the listener sets the composition. The third argument is
            // the cache key.
            LottieCompositionFactory.fromAsset(
                this@MainFragment.context,
                "plant_fab_scan.json",
                "asset_plant_fab_scan.json"
            ).addListener { composition ->
                scanAnimationDrawable.setComposition(composition)
            }

            setImageDrawable(scanAnimationDrawable)
        }

        // childFragmentManager is used because the host is nested inside this fragment. The cast
        // throws if main_nav_container does not hold a NavHostFragment.
        val mainNavController =
            (this.childFragmentManager.findFragmentById(R.id.main_nav_container) as NavHostFragment).navController
        // selectedTab stays -1 until the first tab is reported, then holds its index.
        mainNavController.addOnDestinationChangedListener(BottomNavDestinationListener(this))
        val bottomNavigationView = binding.bottomNav
        // Selecting a menu item navigates to the destination with the same id, and the checked
        // item follows the controller's destination changes.
        NavigationUI.setupWithNavController(bottomNavigationView, mainNavController)
    }

}
