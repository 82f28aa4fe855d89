// Stand-in for Play services' FusedLocationProviderClient (com.google.android.gms.location), which cannot be had
// here: the two calls the home screen makes (last known location, one current location), answered by the
// platform's LocationManager (under Robolectric, ShadowLocationManager).
package com.google.android.gms.location

import android.location.Location
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task

interface FusedLocationProviderClient {
    /** The newest location any provider last knew, or null. */
    val lastLocation: Task<Location>

    /** One fresh location from the best enabled provider, or null when none gives one. */
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location>
}
