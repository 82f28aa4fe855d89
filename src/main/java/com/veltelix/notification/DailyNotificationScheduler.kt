package com.veltelix.notification

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.Gson
import java.util.Calendar
import java.util.concurrent.TimeUnit
import notifications.NotificationConfigStore

/**
 * Starts the daily-notification chain (meant for app start): enqueues DailyWorker for the configured notification
 * that comes next, as each run does for the one after it. With no usable config nothing is enqueued.
 */
fun scheduleDailyNotification(context: Context, smallIconId: Int = -1) {
    val json = NotificationConfigStore(context).sharedPreferences.getString("KEY_NOTIFICATION_CONFIG", null)
    val config = json?.takeIf { it.isNotBlank() }?.let {
        try {
            Gson().fromJson(it, NotificationConfig::class.java)
        } catch (e: Exception) {
            null
        }
    } ?: return
    val now = Calendar.getInstance()
    val minuteOfDay = { item: NotificationItem -> item.hourOfDay * 60 + (item.minOfHour ?: 0) }
    val sorted = config.notifications.sortedBy(minuteOfDay)
    // The first time strictly after now, else the earliest one tomorrow.
    val next = sorted.firstOrNull { minuteOfDay(it) > now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) }
        ?: sorted.firstOrNull() ?: return
    val due = (now.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, next.hourOfDay)
        set(Calendar.MINUTE, next.minOfHour ?: 0)
        set(Calendar.SECOND, 0)
        if (before(now)) add(Calendar.HOUR_OF_DAY, 24)
    }
    val request = OneTimeWorkRequestBuilder<DailyWorker>()
        .setInitialDelay(due.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
        .setInputData(Data.Builder().putString("noti_id", next.id).putInt("small_icon_id", smallIconId).build())
        .addTag("TAG_OUTPUT")
        .build()
    WorkManager.getInstance(context).enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.REPLACE, request)
}
