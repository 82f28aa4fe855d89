// Stand-in for com.google.firebase.FirebaseApp, used because the Firebase SDK cannot be had here: it only keeps the
// application context that the other Firebase stand-ins (remote config) need. The app initializes it at start.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(private val context: Context) {

    fun getApplicationContext(): Context = context

    companion object {
        @Volatile
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            default ?: FirebaseApp(context.applicationContext ?: context).also { default = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = default ?: throw IllegalStateException(
            "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first."
        )
    }
}
