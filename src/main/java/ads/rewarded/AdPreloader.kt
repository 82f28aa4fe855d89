/*
 * Makes sure the shared AdConfigManager singleton exists, creating it from the given context, and
 * starts an empty cache map.
 */
package ads.rewarded

import android.content.Context
import adconfig.AdConfigManager

class AdPreloader(context: Context) {

    private val cache: HashMap<String, Any?>

    init {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        cache = HashMap()
    }

}
