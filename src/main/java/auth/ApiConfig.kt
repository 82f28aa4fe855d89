package auth

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.nordevio.plant.identifier.diagnosis.R

/**
 * Remote config values. Building the instance (SettingsHolder holds it) sets the defaults that ship with the app,
 * res/xml/remote_config_defaults.xml; the statics read the current values ("" and 0 for an unknown key).
 */
class ApiConfig {

    init {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    companion object {
        @JvmStatic
        fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

        @JvmStatic
        fun getLong(key: String): Long = FirebaseRemoteConfig.getInstance().getLong(key)
    }
}
