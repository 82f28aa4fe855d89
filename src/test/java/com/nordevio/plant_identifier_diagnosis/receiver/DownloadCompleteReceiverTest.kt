package com.nordevio.plant_identifier_diagnosis.receiver

import android.app.DownloadManager
import android.content.Intent
import app.core2.ModelDownloader
import app.core2.StateHolder
import app.plants.ScreenHost
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The model download: its completion, delivered to the receiver the manifest registers, reloads the classifier from the
 * downloaded file (which stays never ready here).
 */
@RunWith(RobolectricTestRunner::class)
class DownloadCompleteReceiverTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun completedModelDownloadReloadsTheClassifier() {
        val app = RuntimeEnvironment.getApplication()
        val classifier = GlobalContext.get().get<StateHolder>().state
        val loads = Executors.newFixedThreadPool(1) as ThreadPoolExecutor
        classifier.executor = loads

        // The app queues the model download; the download manager then writes the file and reports it complete.
        GlobalContext.get().get<ModelDownloader>().downloadModel()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val model = File(shadowOf(downloads.getRequest(0)).destination.path!!)
        model.parentFile!!.mkdirs()
        model.writeBytes(ByteArray(64))

        // A completion without a download id is a failure: nothing loads.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        ScreenHost.idle()
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        ScreenHost.idle()

        loads.shutdown()
        loads.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals(1L, loads.completedTaskCount)
        // The stand-in TFLite runtime refuses the model, so the classifier is not ready.
        assertNull(classifier.interpreter)
        assertFalse(classifier.ready)
    }
}
