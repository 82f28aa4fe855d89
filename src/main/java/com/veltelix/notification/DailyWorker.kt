/*
 * A WorkManager coroutine worker that shows one scheduled local notification and then queues its
 * own next run. doWork parses a JSON NotificationConfig from shared preferences and picks the
 * entry whose id matches the "noti_id" input. It logs analytics, optionally loads a thumbnail,
 * builds a launch intent carrying the entry's extras, and posts the notification when permission
 * is granted. finishSchedule then picks the next entry by time of day and enqueues a fresh delayed
 * DailyWorker under one unique name. A missing config, an unmatched id or a missing launch intent
 * returns early, so no further run is queued.
 */
package com.veltelix.notification

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.bumptech.glide.Glide
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.Gson
import com.nordevio.plant.identifier.diagnosis.R

import gt.NotificationChannelHelper

import analytics.AdAnalytics

import kotlinx.coroutines.delay

import notifications.NotificationConfigStore

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Input data: "noti_id" names the config entry to show, and "small_icon_id" optionally overrides
 * the small icon.
 */
class DailyWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    val preferenceStore = NotificationConfigStore(applicationContext)
    override suspend fun doWork(): Result {
        // A null, blank or unparseable config ends the run as success without rescheduling.
        val notificationConfig = preferenceStore.sharedPreferences.getString("KEY_NOTIFICATION_CONFIG", null)
            ?.takeIf { it.isNotBlank() }?.let {
            try {
                Gson().fromJson(it, NotificationConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return Result.success()

        // The local hour (0–23) is read once and reused for both the analytics event and the
        // intent extra.
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val notiID = inputData.getString("noti_id")
        // -1 marks that no icon was passed in; the builder then uses
        // R.drawable.ic_new_notification.
        val smallIconId = inputData.getInt("small_icon_id", -1)
        // Entries are matched by their string id; no match ends the run without queuing a next
        // one.
        val notification = notificationConfig.notifications.find { it.id == notiID }
            ?: return Result.success()

        AdAnalytics.logEvent(
            applicationContext, "on_notification_showed", mapOf(
                "notification_time" to currentHour.toString()
            )
        )

        AdAnalytics.logEvent(
            applicationContext, "noti_send", mapOf(
                "id" to notification.id
            )
        )

        // submit().get() blocks until Glide finishes loading. Any load error yields null, so the
        // notification still posts without a picture.
        val thumbBitmap = notification.extra?.get("thumb_url")?.takeIf { it.isNotBlank() }?.let { url ->
            try {
                Glide.with(applicationContext).asDrawable().load(url).submit().get().toBitmap()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        val context = applicationContext
        // With no launch intent the run fails and nothing further is scheduled.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return Result.failure()
        with(intent) {
            action = Intent.ACTION_VIEW
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Entry extras are copied first, so the notification_time, id and tracking values
            // added below override any extra with the same key.
            notification.extra?.let {
                for (key in it.keys) {
                    putExtra(key, it[key])
                }
            }
            putExtra("notification_time", currentHour.toString())
            // Add analytics
            putExtra("id", notification.id)
            putExtra("tracking", notificationConfig.enableTracking)
        }

        val title = notification.title
        val text = notification.message
        // The id must be a numeric string, or toInt throws here. The result serves as the
        // PendingIntent request code.
        val notiIdInt = notification.id.toInt()
        val showThumbnailImage = notification.showThumbnail

        // Notification channels exist only on Android 8.0 and later. The channel is built only
        // when the helper finds none. The builder below posts to channel id "common".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = ContextCompat.getSystemService(
                context, NotificationManager::class.java
            )
            val existingChannel = manager?.let(NotificationChannelHelper::getChannel)
            if (existingChannel == null) {
                NotificationChannelHelper.prepareChannelId()
                val channel = NotificationChannelHelper.buildChannel()
                manager?.createNotificationChannel(channel)
            }
        }
        // Keying on the entry id with FLAG_UPDATE_CURRENT means repeat posts of one entry share a
        // PendingIntent whose extras get refreshed. Android 12 and later require the explicit
        // FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            context, notiIdInt, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Build content version of image
        val contentThumbBitmap = if (showThumbnailImage) {
            // The thumbnail is drawn onto a white bitmap of the same size, so transparent pixels
            // show white.
            thumbBitmap?.let { thumbnail ->
                val backgroundBitmap =
                    Bitmap.createBitmap(thumbnail.width, thumbnail.height, thumbnail.config)
                val canvas = Canvas(backgroundBitmap)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(thumbnail, 0f, 0f, null)
                backgroundBitmap
            }
                ?: run {
                    // When there is no thumbnail, the launcher foreground mipmap is looked up by
                    // name. An id of 0 means it wasn't found, so the image stays null and
                    // BigTextStyle is used instead.
                    val fallbackResId = context.resources.getIdentifier(
                        "ic_launcher_foreground", "mipmap", context.packageName
                    )

                    if (fallbackResId > 0) {
                        val original = BitmapFactory.decodeResource(context.resources, fallbackResId)!!
                        val backgroundBitmap =
                            Bitmap.createBitmap(original.width, original.height, original.config)
                        val canvas = Canvas(backgroundBitmap)
                        canvas.drawColor(Color.WHITE)
                        canvas.drawBitmap(original, 0f, 0f, null)
                        backgroundBitmap
                    } else null
                }
        } else null

        val builder = NotificationCompat.Builder(context, "common")
            .apply {
                setSmallIcon(if (smallIconId == -1) R.drawable.ic_new_notification else smallIconId)

                if (contentThumbBitmap != null) {
                    setStyle(
                        // run, not apply: Style's own apply(accessor) would take this lambda. The
                        // block ends in bigLargeIcon, which returns the style.
                        NotificationCompat.BigPictureStyle().run {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                showBigPictureWhenCollapsed(true)
                            }
                            bigPicture(contentThumbBitmap)
                            // The cast selects the Bitmap overload. Passing null hides the large
                            // icon in the expanded view, leaving only the big picture.
                            bigLargeIcon(null as Bitmap?)
                        }
                    )
                } else {
                    setStyle(NotificationCompat.BigTextStyle())
                }

                setContentTitle(title)
                setContentText(text)

                // Priority only affects Android versions before 8.0; later versions use the
                // channel's importance.
                setPriority(NotificationCompat.PRIORITY_MAX)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
                if (contentThumbBitmap != null) {
                    setLargeIcon(contentThumbBitmap)
                }
            }

        // Without the permission nothing is shown, but the next run is still scheduled below.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            with(NotificationManagerCompat.from(context)) {
                // Ids come from the current time truncated to Int, so each post adds a new
                // notification rather than replacing an earlier one.
                val notificationId = System.currentTimeMillis().toInt()
                val notification = builder.build()
                notify(notificationId, notification)
            }
        }
        // Update config expired time
        delay(2000)
        return finishSchedule(notificationConfig, smallIconId)
    }


    /**
     * Sorts entries by hour, then minute, with a null minute counting as 0. It picks the first
     * entry strictly later today, or wraps to the earliest entry. With entries at 08:00, 12:30 and
     * 20:00, a time of 12:30 picks 20:00, since an equal minute doesn't count. A time of 21:10
     * wraps to 08:00. An empty list queues nothing.
     */
    private suspend fun finishSchedule(
        notificationConfig: NotificationConfig, smallIconId: Int
    ): Result {
        val context = applicationContext
        val currentCalendar = Calendar.getInstance()
        val expiredCalendar = Calendar.getInstance()
        val nextNotification = notificationConfig.notifications.sortedWith { o1, o2 ->
            if (o1.hourOfDay != o2.hourOfDay) o1.hourOfDay - o2.hourOfDay
            else (o1.minOfHour ?: 0) - (o2.minOfHour ?: 0)
        }.let { sorted ->
            sorted.find { notification ->
                when {
                    notification.hourOfDay == currentCalendar.get(Calendar.HOUR_OF_DAY) ->
                        (notification.minOfHour ?: 0) > currentCalendar.get(Calendar.MINUTE)

                    notification.hourOfDay > currentCalendar.get(Calendar.HOUR_OF_DAY) -> true
                    else -> false
                }
            } ?: sorted.firstOrNull()
        }
        if (nextNotification != null) {
            expiredCalendar.set(Calendar.HOUR_OF_DAY, nextNotification.hourOfDay)
            expiredCalendar.set(Calendar.MINUTE, nextNotification.minOfHour ?: 0)
            expiredCalendar.set(Calendar.SECOND, 0)
            // A chosen time already past today moves to tomorrow. For example, 08:00 at 21:10
            // gives a delay of 10h50m, which is 39,000,000 ms.
            if (expiredCalendar.before(currentCalendar)) expiredCalendar.add(
                Calendar.HOUR_OF_DAY, 24
            )

            val initialDelay = expiredCalendar.timeInMillis - currentCalendar.timeInMillis
            // The log shows the delay truncated to whole minutes.
            Log.d(
                "TAG::", "scheduleWork: ${
                    TimeUnit.MILLISECONDS.toSeconds(initialDelay)
                        .let { TimeUnit.SECONDS.toMinutes(it) }
                } minute"
            )
            val dataBuilder = Data.Builder()
            // The next run reads these two values back as its input in doWork.
            nextNotification.run { dataBuilder.putString("noti_id", id) }
            dataBuilder.putInt("small_icon_id", smallIconId)

            val request =
                OneTimeWorkRequestBuilder<DailyWorker>().setInitialDelay(
                    initialDelay,
                    TimeUnit.MILLISECONDS
                ).setInputData(dataBuilder.build()).addTag("TAG_OUTPUT").build()
            // REPLACE cancels any unfinished work under the name "DailyWorker", so at most one
            // queued request exists. The "TAG_OUTPUT" tag lets callers query it.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.REPLACE, request)
        }
        return Result.success()
    }
}
