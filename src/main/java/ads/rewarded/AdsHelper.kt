package ads.rewarded

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import ads.appopen.AppOpenManager
import java.util.Locale

class AdsHelper {

    companion object {
        /**
         * Matching ignores case, so "ADMOB" and "admob" pick the same network; returns null when
         * no network matches.
         */
        fun fromName(name: String): AdNetwork? = AdNetwork.values().find {
            it.networkName.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault())
        }

    }

    fun getInstance(activity: Activity): AdManager {
        // The first call creates both the app open manager (registered for the process lifecycle,
        // so it sees the app come to the foreground) and AdManager; later calls return the existing
        // AdManager.
        if (AdManager.instance == null) {
            synchronized(this) {
                val application = activity.application
                AppOpenManager.instance = AppOpenManager(application).also { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
                AdManager.instance = AdManager(application)
            }
        }
        return AdManager.instance!!
    }
}
