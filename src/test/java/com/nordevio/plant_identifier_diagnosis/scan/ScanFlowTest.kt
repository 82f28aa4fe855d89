/*
 * Exercises the scan flow against the local plant server. A snapped or gallery picture goes
 * through the crop screen to the scanning screen, and the backend's answer picks the result
 * screen. The camera's colour decides what the server returns, and identify or diagnose mode
 * decides which result screen opens. The free-scan quota in preferences decides whether a snap is
 * allowed at all. Each test builds fresh screens, and Koin is stopped afterwards so the next test
 * starts a new app.
 */
package com.nordevio.plant_identifier_diagnosis.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.nordevio.plant.identifier.diagnosis.R
import app.core2.IdentifyController
import app.diagnosis.ui.NotSatisfiedReasonSheet
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail.TelteToFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.PhotoLibraryFragment
import org.koin.mp.KoinPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import plantserver.PlantServer
import java.io.File

/** From the scan camera to a result, through the camera, the crop and the scanning screen. */
@RunWith(RobolectricTestRunner::class)
class ScanFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The server takes port 0, any free port, and its returned URL is set before any
            // activity is built, so the app's requests go to it.
            System.setProperty("app.baseUrl", PlantServer.start(0))
        }
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun snapIdentifiesThePlant() {
        val screens = ScanScreens()
        // Green: the backend recognises catalogue plant 4.
        ScanScreens.pointCamera(0x00C000)
        screens.snapAndCrop()
        screens.waitFor(R.id.detail_result)
        val result = screens.current as DetailResultFragment
        assertEquals("Ocimum basilicum", result.binding.scientificNameText.text.toString())
        // The health sentence can read either way, so only its form is checked: healthy or
        // unhealthy, then more text.
        assertTrue(result.binding.plantInfoOverview.plantHealthArea.plantHealthyText.text.matches(Regex("Your plant looks (un)?healthy\\. .+")))
        // One free scan is used.
        screens.waitUntil { KoinPlatform.getKoin().get<IdentifyController>().freeScanState.value.used == 1 }

        // The cover image opens the photo library on its one photo.
        result.binding.bigSizeImageView.performClick()
        screens.waitFor(R.id.photo_library)
        // The counter text is filled in after the library opens, hence the wait; "1 / 1" means the
        // first of one photo.
        screens.waitUntil { (screens.current as PhotoLibraryFragment).binding.selectOrderText.text.toString() == "1 / 1" }
    }

    @Test
    fun dislikedResultAsksWhy() {
        val screens = ScanScreens()
        ScanScreens.pointCamera(0x00C000)
        screens.snapAndCrop()
        screens.waitFor(R.id.detail_result)
        val result = screens.current as DetailResultFragment
        result.binding.accurateAsk.llStartNo.performClick()
        screens.idle()
        // The reason sheet is looked up by its tag in the result screen's child fragment manager,
        // after the No tap has set liked to false.
        assertEquals(false, result.viewModel.liked)
        assertTrue(result.childFragmentManager.findFragmentByTag("NotSatisfiedReasonBottomSheetFragment") is NotSatisfiedReasonSheet)
    }

    @Test
    fun diagnoseFindsTheDisease() {
        val screens = ScanScreens()
        screens.chooseDiagnose()
        // Red: the backend diagnoses catalogue disease 1.
        ScanScreens.pointCamera(0xC00000)
        screens.snapAndCrop()
        screens.waitFor(R.id.diagnose_scan_detail)
        val result = screens.current as DiagnoseScanDetailFragment
        assertEquals("Powdery mildew", result.binding.diseaseName.text.toString())

        // A row of the other diseases opens that disease.
        val others = result.binding.otherDiseases.diseaseList
        // The rows of other diseases fill in after the detail opens, so the test waits for Rust
        // before clicking. The click climbs from the text to the clickable row.
        screens.waitUntil { "Rust" in MainScreen.texts(others) }
        MainScreen.click(MainScreen.viewWithText(others, "Rust")!!)
        screens.waitFor(R.id.common_disease_detail)
        assertEquals("Rust", (screens.current as TelteToFragment).binding.diseaseName.text.toString())
    }

    @Test
    fun diagnoseFindsAHealthyPlant() {
        val screens = ScanScreens()
        screens.chooseDiagnose()
        // Green: the backend finds the plant healthy.
        ScanScreens.pointCamera(0x00C000)
        screens.snapAndCrop()
        screens.waitFor(R.id.diagnose_healthy_plant)
        assertTrue(screens.current is DiagnoseHealthyPlantFragment)
    }

    @Test
    fun galleryPictureIsCroppedForTheScan() {
        val screens = ScanScreens()
        // A red PNG written to the cache directory serves as the picked gallery file.
        val picked = File(screens.activity.cacheDir, "picked.png").apply { writeBytes(ScanScreens.picture(0xC00000)) }
        (screens.current as IdentifyDiagnoseCameraFragment).binding.galleryBtn.performClick()
        // Robolectric records the picker intent instead of opening it. Answering with RESULT_OK
        // and the file URI hands the picture back as a gallery would.
        val pick = shadowOf(screens.activity).nextStartedActivityForResult
        shadowOf(screens.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        screens.cropToScan()
        val args = screens.nav.getBackStackEntry(R.id.captured_image).arguments!!
        // The original-path argument is the picked URI itself. The crop path names a separate file
        // that must hold the cropped bytes.
        assertEquals(Uri.fromFile(picked).toString(), args.getString("oriImagePath"))
        assertTrue(File(args.getString("cropImagePath")!!).length() > 0)
    }

    @Test
    fun usedUpFreeScansOfferMoreInsteadOfSnapping() {
        // A used count equal to the configured count leaves no free scans. Both are written before
        // launch, so the quota loads already exhausted.
        val screens = ScanScreens { app ->
            app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("FREE_SCAN_COUNT_USED", 5).putInt("CONFIGURED_FREE_SCAN_COUNT", 5).commit()
        }
        ScanScreens.pointCamera(0x00C000)
        (screens.current as IdentifyDiagnoseCameraFragment).binding.captureIcon.performClick()
        screens.idle()
        // The camera stays the current destination and a dialog opens in place of the crop screen.
        assertEquals(R.id.identify_diagnose_camera, screens.nav.currentDestination!!.id)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
