/*
 * Drives the scan flow against a local HTTP server that answers every request with status 500, and
 * checks the failure screen and its retry. The server and its request counter sit in the companion
 * object, so both tests share them, and the server starts once before the class. Because of that
 * sharing, the counter keeps growing from one test to the next.
 */
package com.nordevio.plant_identifier_diagnosis.scan

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** A backend that answers every request with a server error. */
@RunWith(RobolectricTestRunner::class)
class ScanFailedTest {
    companion object {
        private val requests = AtomicInteger()
        private val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each request is counted before it is answered; a length of -1 sends the 500 with no
            // response body.
            createContext("/") { requests.incrementAndGet(); it.sendResponseHeaders(500, -1); it.close() }
        }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            failing.start()
            System.setProperty("app.baseUrl", "http://127.0.0.1:${failing.address.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = failing.stop(0)
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun serverErrorShowsScanFailed() {
        val screens = ScanScreens()
        ScanScreens.pointCamera(0x00C000)
        screens.snapAndCrop()
        screens.waitFor(R.id.no_result)
        val noResult = screens.current as NoResultFragment
        assertEquals("Scanning failed", noResult.binding.titleText.text.toString())
        assertEquals("Try again", noResult.binding.topBtnText.text.toString())
    }

    @Test
    fun tryAgainScansThePictureOnceMore() {
        val screens = ScanScreens()
        ScanScreens.pointCamera(0x00C000)
        screens.snapAndCrop()
        screens.waitFor(R.id.no_result)
        // The count is read after the first failure, so earlier requests, including those of the
        // other test, don't affect the check. Try again must reopen the scanning screen and fail
        // once more, adding exactly one request.
        val before = requests.get()
        (screens.current as NoResultFragment).binding.topBtn.performClick()
        screens.waitFor(R.id.captured_image)
        screens.waitFor(R.id.no_result)
        assertEquals(before + 1, requests.get())
    }
}
