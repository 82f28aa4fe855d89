package app.core2;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class NetworkTypeProvider implements qs.a_2 {

    public final Application application;

    public NetworkTypeProvider(Application application) {
        this.application = application;
    }

    @Override
    public final t5.c_2 a() {
        // Fails fast when the Koin application was never started.
        t5.c_2 koin = rs.a_2.b;
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return koin;
    }

    /**
     * Returns "wifi", "data" or "none"; wifi wins when both transports are present.
     */
    public final String getNetworkType() {
        NetworkCapabilities networkCapabilities;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.application.getSystemService("connectivity");
        // A missing manager or missing capabilities both end in "none".
        if (connectivityManager != null) {
            networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        } else {
            networkCapabilities = null;
        }
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(1)) {
                return "wifi";
            }
            return networkCapabilities.hasTransport(0) ? "data" : "none";
        }
        return "none";
    }
}
