package com.nordevio.plant_identifier_diagnosis

import android.app.Application
import androidx.work.Configuration
import app.core.SharedCache
import app.di.appModule
import app.di.dataModule
import app.di.networkModule
import app.di.repositoryModule
import app.di.viewModelModule
import auth.ApiConfig
import com.google.firebase.FirebaseApp
import com.nordevio.plant.identifier.diagnosis.R
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import com.veltelix.notification.scheduleDailyNotification
import notifications.NotificationConfigStore

/**
 * Starts Firebase, points the network definitions at the backend (the `app.baseUrl` system
 * property, else the base_url setting) and billing at its key, starts Koin with the app's five
 * modules and schedules the daily notification.
 */
class MainApplication : Application(), Configuration.Provider {
    override val workManagerConfiguration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        SharedCache.cache["baseUrl"] = System.getProperty("app.baseUrl") ?: getString(R.string.base_url)
        val koin = startKoin {
            androidLogger(Level.DEBUG)
            androidContext(this@MainApplication)
            modules(listOf(appModule, dataModule, networkModule, repositoryModule, viewModelModule))
        }.koin
        // The remote-config defaults are set once, by the ApiConfig single.
        koin.get<ApiConfig>()
        SharedCache.cache["qonversionKey"] = ApiConfig.getString("qonversionKey")
        NotificationConfigStore(this).sharedPreferences.edit()
            .putString("KEY_NOTIFICATION_CONFIG", ApiConfig.getString("notification_config")).apply()
        scheduleDailyNotification(this)
    }
}
