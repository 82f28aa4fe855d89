package auth

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences file (the same file as the default shared preferences).
 */
class SettingsSource(application: Application) {

    @JvmField
    val sharedPreferences: SharedPreferences =
        application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)

    fun saveInt(value: Int, key: String) {
        sharedPreferences.edit().putInt(key, value).apply()
    }
}
