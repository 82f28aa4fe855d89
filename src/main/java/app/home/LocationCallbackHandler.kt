/*
 * Turns a location result into a weather event for the home fragment's event view model. A known
 * location sends GetCurrentWeather with its latitude and longitude, and a missing one either
 * triggers one fresh location request or sends LocationFailed.
 */
package app.home

import android.location.Location
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment

// Mode 0 falls back to a one-shot current location request when no location is known;
// any other mode reports the location as unavailable instead.
class LocationCallbackHandler(
    val fragment: HomeFragment, val mode: Int
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (this.mode != 0) {
            if (location != null) {
                fragment.eventViewModel.value.handleEvent(
                    GetCurrentWeather(location.latitude, location.longitude)
                )
            } else {
                fragment.eventViewModel.value
                    .handleEvent(LocationFailed)
            }
            return
        }
        if (location != null) {
            fragment.eventViewModel.value.handleEvent(
                GetCurrentWeather(
                    location.latitude, location.longitude
                )
            )
        } else {
            val currentLocation = fragment.getLocationState()
                .locationClient.getCurrentLocation(
                    100,
                    NoOpCancellationToken(0)
                )
            // The follow-up handler uses mode 1, so a second missing location ends in
            // LocationFailed rather than another request.
            currentLocation.addOnSuccessListener(
                LocationCallbackHandler(fragment, 1)
            )
        }
    }
}
