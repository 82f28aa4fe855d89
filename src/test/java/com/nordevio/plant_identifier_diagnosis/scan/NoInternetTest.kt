/*
 * Runs the scan flow against a backend address where nothing listens, and checks which failure
 * screen the scan ends on. A connection that cannot be made gives the no-internet title. A cropped
 * file deleted before upload gives the scan-failed title. The base URL is set once for the class,
 * before any test builds the activity.
 */
package com.nordevio.plant_identifier_diagnosis.scan

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket

/** A backend address that nothing answers on, as without a connection. */
@RunWith(RobolectricTestRunner::class)
class NoInternetTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun noBackend() {
            // Binding port 0 lets the OS pick a free port, and closing the socket at once leaves
            // that port unbound, so every connection to it is refused.
            System.setProperty("app.baseUrl", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        }
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun noConnectionShowsNoInternet() {
        val screens = ScanScreens()
        ScanScreens.pointCamera(0x00C000)
        screens.snapAndCrop()
        screens.waitFor(R.id.no_result)
        val noResult = screens.current as NoResultFragment
        assertEquals("No internet connection", noResult.binding.titleText.text.toString())
    }

    @Test
    fun unreadablePictureShowsScanFailed() {
        val screens = ScanScreens()
        ScanScreens.pointCamera(0x00C000)
        // The cropped picture is gone before the scanning screen reads it: no upload is tried.
        screens.snapAndCrop { File(it.cropImagePath).delete() }
        screens.waitFor(R.id.no_result)
        assertEquals("Scanning failed", (screens.current as NoResultFragment).binding.titleText.text.toString())
    }
}
