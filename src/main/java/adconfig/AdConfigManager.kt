package adconfig

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson

/**
 * The ad config every ad loader reads: the JSON stored under "ads_config" in the "AppAdsConfig" preferences, parsed
 * again whenever the stored text changes. Without a stored config (or with one that does not parse) it is not ready,
 * and every placement goes on without an ad.
 */
class AdConfigManager(context: Context) {

    companion object {
        var instance: AdConfigManager? = null
    }

    val context: Context = context.applicationContext
    private val preferences = this.context.getSharedPreferences("AppAdsConfig", 0)
    private var json: String? = null
    private var config: AdConfig? = null

    fun getConfigHolder(): AdConfig? {
        val stored = preferences.getString("ads_config", null)
        if (stored != json) {
            json = stored
            config = stored?.let { runCatching { Gson().fromJson(it, AdConfig::class.java) }.getOrNull() }
        }
        return config
    }

    fun isReady(): Boolean = getConfigHolder() != null

    @Suppress("DEPRECATION")
    fun hasInternet(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
}
