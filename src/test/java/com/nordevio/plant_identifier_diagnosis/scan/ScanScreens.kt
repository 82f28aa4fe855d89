package com.nordevio.plant_identifier_diagnosis.scan

import android.Manifest
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.core2.IdentifyController
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import com.nordevio.plant_identifier_diagnosis.ui.image_crop.ImageCropFragment
import camera.device.StandInCameraDevice
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainActivity
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/** The launcher activity opened on the scan camera, as the main screen's scan button opens it. */
class ScanScreens(beforeLaunch: (android.app.Application) -> Unit = {}) {
    val activity: MainActivity
    val nav: NavController

    /** The destinations reached, in order, since the one last waited for. */
    private val reached = mutableListOf<Int>()

    init {
        // The JVM has no OpenGL to ask for the GPU's texture limit, which the cropper reads once
        // per process before decoding; a common GPU's 2048 stands for it.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize")
            .apply { isAccessible = true }.setInt(null, 2048)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A phone has an Android ID, which the backend requests carry as Device-ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        beforeLaunch(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        nav.navigate(R.id.identify_diagnose_camera)
        nav.addOnDestinationChangedListener { _, destination, _ -> reached += destination.id }
        idle()
        // The free-scan quota loads in the background.
        waitUntil { KoinPlatform.getKoin().get<IdentifyController>().freeScanState.value.limit > 0 }
    }

    val current: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Runs the main looper until the condition holds (background work such as HTTP calls included). */
    fun waitUntil(seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Waits until the destination is reached and, while it is the current one, its screen is up (its view made).
     * A scan that fails at once can leave the scanning screen within the same idle.
     */
    fun waitFor(destination: Int) {
        waitUntil {
            val i = reached.indexOf(destination)
            i >= 0 && (i < reached.lastIndex || current.view != null &&
                current.javaClass.name == (nav.currentDestination as androidx.navigation.fragment.FragmentNavigator.Destination).className)
        }
        reached.subList(0, reached.indexOf(destination) + 1).clear()
    }

    /** Taps Diagnose in the camera's mode carousel. */
    fun chooseDiagnose() {
        val camera = current as IdentifyDiagnoseCameraFragment
        camera.binding.modeList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil(5) { camera.identifyViewModel.mode == app.disease.IdentifyMode.DIAGNOSE }
    }

    /** Snaps the picture the camera points at and crops it as it is; the scanning screen opens. */
    fun snapAndCrop(afterDone: (ImageCropFragment) -> Unit = {}) {
        (current as IdentifyDiagnoseCameraFragment).binding.captureIcon.performClick()
        cropToScan(afterDone)
    }

    /** On the crop screen: once the picture has loaded, Done; [afterDone] runs before the scanning screen starts. */
    fun cropToScan(afterDone: (ImageCropFragment) -> Unit = {}) {
        waitFor(R.id.image_crop)
        val crop = current as ImageCropFragment
        waitUntil { crop.binding.cropImageView.imageUri != null }
        crop.binding.cropBtn.performClick()
        afterDone(crop)
        waitFor(R.id.captured_image)
    }

    companion object {

        /** A solid-colour picture: the backend stand-in picks a plant or disease from its colour. */
        fun picture(rgb: Int): ByteArray {
            val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }

        fun pointCamera(rgb: Int) {
            StandInCameraDevice.picture = picture(rgb)
        }
    }
}
