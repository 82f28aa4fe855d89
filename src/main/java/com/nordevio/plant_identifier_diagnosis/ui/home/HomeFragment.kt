/*
 * Sets up the home screen. createBinding wraps the weather card, banner, ad slot and shortcut
 * buttons, and setupViews gives each shortcut its listener and launches the location and ad
 * coroutines. The location flow shares state through identifyController: setupViews stores the
 * fused location client there, and fetchLastLocation later reads it. Permission results and
 * location failures both end as events on the activity-scoped WeatherViewModel, and fetched
 * locations go to LocationCallbackHandler.
 */
package com.nordevio.plant_identifier_diagnosis.ui.home

import android.Manifest
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.helpers.AppUtils
import app.home.HomeClickListener
import app.home.HomeDependencyProvider
import app.home.LocationCallbackHandler
import app.home.LocationDenied
import app.home.LocationFailed
import app.home.WeatherViewModel
import app.home.launchHomeAds
import app.home.launchHomeLocation
import app.ui.base.BaseBindingFragment
import com.google.android.gms.location.LocationServices
import com.google.android.material.imageview.ShapeableImageView
import com.nordevio.plant.identifier.diagnosis.R
import com.veltelix.ads.NativeAdView
import common.CardBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import viewbinding.BannerBinding
import viewbinding.MainBinding

/**
 * The home tab: the weather card, the shortcuts to search, identify, diagnose, care guides, common
 * diseases and reminders, the upsell banner and the native ad slot.
 */
class HomeFragment : BaseBindingFragment<MainBinding>() {

    companion object {
        @JvmField
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /** The last known location, or a fresh one when none is known, goes to the weather. */
        @JvmStatic
        fun fetchLastLocation(fragment: HomeFragment) {
            // This relies on setupViews having already stored locationClient. A failed lookup is
            // turned into a LocationFailed event and is not thrown.
            fragment.getLocationState().locationClient.lastLocation
                .addOnSuccessListener(LocationCallbackHandler(fragment, 0))
                .addOnFailureListener { fragment.eventViewModel.value.handleEvent(LocationFailed) }
        }
    }

    /** Activity-scoped, so the weather survives tab switches. */
    val eventViewModel: Lazy<WeatherViewModel> = activityViewModel()

    /**
     * Created once, under a lock, on the first value read. The cast throws if the provider returns
     * anything other than a SubscriptionManager.
     */
    @JvmField
    val subscriptionManager: Lazy<SubscriptionManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeDependencyProvider(this, 2)() as SubscriptionManager }

    /**
     * Built the same way as subscriptionManager, so one controller instance holds the location
     * client for the life of the fragment.
     */
    private val identifyController: IdentifyController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HomeDependencyProvider(this, 1)() as IdentifyController
    }

    /**
     * AndroidX requires registerForActivityResult to run before the fragment starts, which a
     * property initializer does. For example, {FINE=false, COARSE=true} still fetches a location,
     * while an all-false or empty map, as from a dismissed dialog, sends LocationDenied.
     */
    @JvmField
    val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants.isNotEmpty() && grants.values.any { it }) fetchLastLocation(this)
            else eventViewModel.value.handleEvent(LocationDenied)
        }

    /**
     * Exposes the controller whose locationClient fetchLastLocation reads.
     */
    fun getLocationState(): IdentifyController = identifyController

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): MainBinding {
        // The cast needs fragment_home to have a NestedScrollView root.
        val root = inflater.inflate(R.layout.fragment_home, parent, false) as NestedScrollView
        val card = CardBinding(
            root.findViewById<ConstraintLayout>(R.id.weather_card),
            root.findViewById<ShapeableImageView>(R.id.weather_icon),
            root.findViewById<TextView>(R.id.weather_main_temp),
            root.findViewById<TextView>(R.id.weather_min_max_temp),
            root.findViewById<TextView>(R.id.weather_city_name),
            root.findViewById<TextView>(R.id.weather_location_hint)
        )
        // The arguments must follow the order of MainBinding's constructor, which also fixes the
        // view types the untyped findViewById calls return.
        return MainBinding(
            root,
            card,
            BannerBinding.bind(root.findViewById(R.id.iap_banner)),
            root.findViewById<NativeAdView>(R.id.native_ad_home),
            root.findViewById(R.id.home_search_bar),
            root.findViewById(R.id.identify_btn),
            root.findViewById(R.id.diagnose_btn),
            root.findViewById(R.id.care_guides_btn),
            root.findViewById(R.id.common_diseases_btn),
            root.findViewById(R.id.reminder_btn)
        )
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "HomeFragment")
        // The client is stored anew on each view setup, before any coroutine or permission result
        // can ask for a location.
        getLocationState().locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        binding.searchBar.setOnClickListener { AppUtils.navigateWithBundle(this, R.id.search_plants, null) }
        // All five shortcuts share one listener class, told apart by its second argument.
        binding.careGuidesButton.setOnClickListener(HomeClickListener(this, 0))
        binding.reminderButton.setOnClickListener(HomeClickListener(this, 1))
        binding.diseasesButton.setOnClickListener(HomeClickListener(this, 2))
        binding.identifyButton.setOnClickListener(HomeClickListener(this, 3))
        binding.diagnoseButton.setOnClickListener(HomeClickListener(this, 4))
        // Reads the binding once, so both coroutines work with this view's binding.
        val binding = binding
        // The location and ad jobs run concurrently and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { launchHomeLocation(this@HomeFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { launchHomeAds(this@HomeFragment, binding) }
    }
}
