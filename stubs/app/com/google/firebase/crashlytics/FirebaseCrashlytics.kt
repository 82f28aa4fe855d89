// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), used because the Firebase SDK cannot be had
// here: it accepts reports and drops them.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
