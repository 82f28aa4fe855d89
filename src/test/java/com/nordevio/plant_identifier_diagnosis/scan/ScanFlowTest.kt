package com.nordevio.plant_identifier_diagnosis.scan

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import com.nordevio.plant_identifier_diagnosis.ui.image_crop.ImageCropFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanFlowTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun snapGoesToCrop() {
        val screens = ScanScreens()
        ScanScreens.pointCamera(0x00C000)
        val camera = screens.current as IdentifyDiagnoseCameraFragment
        camera.binding.captureIcon.performClick()
        screens.waitFor(R.id.image_crop)
        val crop = screens.current as ImageCropFragment
        screens.waitUntil { crop.binding.cropImageView.imageUri != null }
        crop.binding.cropBtn.performClick()
        screens.waitUntil { java.io.File(crop.cropImagePath).length() > 0 }
        println("CROP " + crop.cropImagePath + " " + java.io.File(crop.cropImagePath).length())
    }
}
