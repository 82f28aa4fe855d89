// Stand-in for Play services' LocationServices: the fused client over the platform's LocationManager.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        PlatformLocationClient(context.applicationContext)
}

@SuppressLint("MissingPermission")
private class PlatformLocationClient(private val context: Context) : FusedLocationProviderClient {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // A missing permission fails the task with the SecurityException, as the real client does.
    override val lastLocation: Task<Location>
        get() = TaskCompletionSource<Location>().apply {
            try {
                setResult(manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
            } catch (e: SecurityException) {
                setException(e)
            }
        }.task

    /**
     * The priority and the cancellation token are ignored here, so GPS is tried before network
     * every time, while the Play services client weighs the priority and cancels through the
     * token.
     */
    override fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location> {
        val source = TaskCompletionSource<Location>()
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) }
        if (provider == null) {
            source.setResult(null)
        } else {
            try {
                LocationManagerCompat.getCurrentLocation(
                    manager, provider, null as android.os.CancellationSignal?, ContextCompat.getMainExecutor(context),
                    androidx.core.util.Consumer<Location?> { source.trySetResult(it) }
                )
            } catch (e: SecurityException) {
                source.setException(e)
            }
        }
        return source.task
    }
}
