package com.veltelix.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notifications.NotificationConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The daily notification: the first run enqueued from the saved config, and a run posting its notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyWorkerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /** Two notifications a day, at 08:00 and 20:30. */
    private val config = """{"enableTracking":true,"notifications":[
        {"id":"1","title":"Good morning","message":"Your plants are waiting","hourOfDay":8,"minOfHour":0},
        {"id":"2","title":"Good evening","message":"Time to check the soil","hourOfDay":20,"minOfHour":30}]}"""

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context).cancelAllWork().result.get()
        WorkManager.getInstance(context).pruneWork().result.get()
        NotificationConfigStore(context).sharedPreferences.edit().putString("KEY_NOTIFICATION_CONFIG", config).commit()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun pendingRun(): WorkInfo =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("DailyWorker").get().single()

    @Test
    fun scheduleEnqueuesTheNextConfiguredNotification() {
        scheduleDailyNotification(context)

        val run = pendingRun()
        assertEquals(WorkInfo.State.ENQUEUED, run.state)
        assertTrue("TAG_OUTPUT" in run.tags)
        // Due at the next of 08:00 and 20:30, so within a day.
        assertTrue(run.initialDelayMillis in 1..TimeUnit.DAYS.toMillis(1))
    }

    @Test
    fun workerPostsItsNotificationAndSchedulesTheNext() = runBlocking {
        val worker = DailyWorker(context, parameters(Data.Builder().putString("noti_id", "2").build()))

        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Good evening", shadowOf(posted).contentTitle)
        assertEquals("Time to check the soil", shadowOf(posted).contentText)
        assertEquals("common", posted.channelId)
        assertEquals(WorkInfo.State.ENQUEUED, pendingRun().state)
    }

    /** What WorkManager hands a worker it runs; these tests call doWork themselves. */
    private fun parameters(input: Data): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
    }
}
