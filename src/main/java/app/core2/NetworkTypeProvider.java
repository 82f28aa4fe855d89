/*
 * Reports the active connection as one of three strings, wifi, data or none, by checking the
 * transports of the active network through ConnectivityManager.
 */
package app.core2;

import android.content.Context;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class NetworkTypeProvider implements org.koin.core.component.KoinComponent {

    public final Application application;

    public NetworkTypeProvider(Application application) {
        this.application = application;
    }

    /**
     * Throws IllegalStateException when Koin's global context has not been started.
     */
    @Override
    public final org.koin.core.Koin getKoin() {
        org.koin.core.Koin koin = org.koin.core.context.GlobalContext.INSTANCE.getOrNull();
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return koin;
    }

    public final String getNetworkType() {
        NetworkCapabilities networkCapabilities;
        // A missing service or no active network leaves the capabilities null, which gives none.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        } else {
            networkCapabilities = null;
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular reports wifi. Any
        // other transport, such as ethernet alone, reports none.
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "data" : "none";
        }
        return "none";
    }
}
