package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Gives the remote config and runs its fetch; the runnable runs once the fetch completes, whether or not it
 * succeeded.
 */
class RemoteConfigHolder {

    fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun fetchRemoteConfig(runnable: Runnable?) {
        remoteConfig().fetchAndActivate().addOnCompleteListener { runnable?.run() }
    }
}
