/*
 * Checks how the daily notification is scheduled and posted under Robolectric. Before each test
 * the launcher activity is set up, which leaves one unique work request named DailyWorker. One
 * test checks that this request is enqueued with its tag, its id input and a delay within a day.
 * The other two run the request's worker directly with its stored input. They check that a
 * notification is posted only when the permission is granted, and that either way a new request
 * replaces the old one.
 */
package com.veltelix.notification

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.nordevio.plant_identifier_diagnosis.MainActivity
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The daily notification: the app's start enqueues the run for the shipped config, and that run posts it. */
@RunWith(RobolectricTestRunner::class)
class DailyWorkerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One background thread reads the work database and also serves as the worker's executors.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun start() {
        // Sets up the activity from the package's launch intent, as a normal start would; the
        // tests then expect exactly one pending request.
        Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
    }

    @After
    fun stopDi() {
        stopKoin()
    }

    /**
     * single() fails if the unique work has no request or more than one, so every check also shows
     * that only one run is queued.
     */
    private fun pendingRun(): WorkInfo =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("DailyWorker").get().single()

    /** The run's input data, as WorkManager stored it (Room refuses the main thread). */
    private fun input(run: WorkInfo): Data =
        executor.submit<Data> { WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(run.id.toString())!!.input }.get()

    /** Runs the pending request's worker, as WorkManager would when its delay is up; returns the run. */
    private fun runPending(): WorkInfo {
        val run = pendingRun()
        // The worker is built by hand and its doWork runs while blocking, so the result must be
        // success before the queue is checked.
        assertEquals(ListenableWorker.Result.success(), runBlocking { DailyWorker(context, parameters(input(run))).doWork() })
        return run
    }

    @Test
    fun theStartEnqueuesTheNextConfiguredNotification() {
        val run = pendingRun()
        assertEquals(WorkInfo.State.ENQUEUED, run.state)
        assertTrue("TAG_OUTPUT" in run.tags)
        assertEquals("1", input(run).getString("noti_id"))
        // The delay must be positive and at most one day (86,400,000 ms), so the next configured
        // time falls within a day.
        assertTrue(run.initialDelayMillis in 1..TimeUnit.DAYS.toMillis(1))
    }

    @Test
    fun theRunPostsTheConfiguredNotificationAndEnqueuesTheNext() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val ran = runPending()

        val posted = notifications.single()
        assertEquals("Time for plant care", shadowOf(posted).contentTitle)
        assertEquals("Check on your plants: water, light and any signs of disease.", shadowOf(posted).contentText)
        assertEquals("common", posted.channelId)
        // A different id under the unique name shows that the run replaced its own request with a
        // new one.
        assertNotEquals(ran.id, pendingRun().id)
        assertEquals(WorkInfo.State.ENQUEUED, pendingRun().state)
    }

    @Test
    fun withoutThePermissionTheRunPostsNothingAndStillEnqueuesTheNext() {
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val ran = runPending()

        assertTrue(notifications.isEmpty())
        assertNotEquals(ran.id, pendingRun().id)
        assertEquals(WorkInfo.State.ENQUEUED, pendingRun().state)
    }

    /** What WorkManager hands a worker it runs. */
    private fun parameters(input: Data): WorkerParameters = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
        WorkManagerTaskExecutor(executor),
        object : WorkerFactory() {
            // Returns null for every class name, so this factory builds no workers; the test
            // constructs DailyWorker itself.
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        },
        ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
        ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
    )
}
