package app.home

import androidx.lifecycle.b1_2
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import dr.c1_2
import viewbinding.MainBinding

suspend fun launchHomeLocation(fragment: HomeFragment, binding: MainBinding) {
    val lifecycle = fragment.lifecycle
    b1_2.i(lifecycle) {
        val LOCATION_PERMISSIONS = HomeFragment.LOCATION_PERMISSIONS
        // Every sharedFlow emission is passed to a WeatherUiUpdate built with this binding.
        c1_2.h(
            (fragment.eventViewModel.value as WeatherViewModel).sharedFlow,
            WeatherUiUpdate(fragment, binding, null)
        )
    }
}
