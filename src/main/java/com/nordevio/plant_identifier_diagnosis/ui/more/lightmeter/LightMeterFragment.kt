package com.nordevio.plant_identifier_diagnosis.ui.more.lightmeter

import a.a_2
import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.f1_2
import androidx.viewbinding.ViewBinding
import com.facebook.applinks.b_2
import com.otaliastudios.cameraview.CameraView
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView
import databinding.FragmentLightMeterBinding
import permission.PermissionFragment
import q1.h_2
import richtext.RichTextBuilder

/**
 * Shows the light sensor reading as lux text and as a position on a bar, and asks for camera
 * permission when the view is created.
 */
class LightMeterFragment : PermissionFragment<FragmentLightMeterBinding>(), SensorEventListener {
    var sensorManager: SensorManager? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_light_meter, group, false)
        // id always holds the view currently being checked, so the exception below names the first
        // view that came back null.
        var id = R.id.action_bar_light_meter
        val actionBar = b_2.j(R.id.action_bar_light_meter, view) as ActionBarView?
        if (actionBar != null) {
            id = R.id.cameraCamera
            val camera = b_2.j(R.id.cameraCamera, view) as CameraView?
            if (camera != null) {
                id = R.id.image_light_meter_sunlight
                // This view only has to be present; it is not passed into the binding.
                if ((b_2.j(R.id.image_light_meter_sunlight, view) as AppCompatImageView?) != null) {
                    id = R.id.image_light_meter_tips
                    val tips = b_2.j(R.id.image_light_meter_tips, view) as AppCompatImageView?
                    if (tips != null) {
                        id = R.id.light_meter_bar
                        val bar = b_2.j(R.id.light_meter_bar, view) as LightMeterBarView?
                        if (bar != null) {
                            id = R.id.text_light_meter_lux
                            val lux = b_2.j(R.id.text_light_meter_lux, view) as AppCompatTextView?
                            if (lux != null) {
                                return FragmentLightMeterBinding(
                                    view as LinearLayoutCompat,
                                    actionBar,
                                    camera,
                                    tips,
                                    bar,
                                    lux
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view came back null. The message carries that view's
        // resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onScreenPause() {
        super.onScreenPause()
        // Unregistering on pause keeps sensor events from updating the binding while the screen is
        // not shown.
        sensorManager?.unregisterListener(this)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        with(binding!!) {
            actionBarLightMeter.imageLeft.setOnClickListener { navigateUp() }
            imageLightMeterTips.setOnClickListener { }
        }
        cameraAction = {
        }
        rationaleAction = {
        }

        // A granted permission runs the camera action. Otherwise the rationale is shown if the
        // system asks for one, or else the request is launched. A null context also skips the
        // camera action.
        val context = context
        if (context != null && h_2.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            cameraAction?.invoke()
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                rationaleAction?.invoke()
            } else permissionLauncher?.launch(Manifest.permission.CAMERA)
        }
    }

    override fun registerPermissionLauncher() {
        permissionLauncher =
            registerForActivityResult(f1_2(4)) {
            }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Events from any sensor type other than light are ignored; for TYPE_LIGHT, values[0] is
        // illuminance in lux.
        if (event == null || event.sensor?.type != Sensor.TYPE_LIGHT) return
        // This value is shown as text and divided by 25000 for the bar. For example, 12500 gives a
        // ratio of 0.5, and anything above 25000 is clamped to 1 by the bar.
        val value = a_2.D(event.values[0])
        binding!!.textLightMeterLux.apply {
            val builder = RichTextBuilder()
            builder.append(value.toString())
            builder.append(getString(R.string.space))
            builder.append(getString(R.string.lux))
            // The link movement method is set only when the text has clickable spans.
            if (builder.hasClickableSpan) {
                movementMethod = LinkMovementMethod.getInstance()
            }
            text = builder.text
        }
        // 25000 lux fills the whole bar
        binding!!.lightMeterBar.setRatioAndUpdate(value / 25000F)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onDestroyBinding() {
        b_2.d(binding!!.actionBarLightMeter)
    }
}
