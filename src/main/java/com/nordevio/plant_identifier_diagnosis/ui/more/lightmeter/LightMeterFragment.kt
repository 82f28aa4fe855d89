/*
 * Shows light sensor readings as a lux label and a bar position, and starts the camera preview
 * only once camera permission is held. setupViews gets the sensor manager and stores the camera
 * and rationale actions before it checks permission. The launcher result runs the same camera
 * action when the request is granted. createBinding builds the view binding by hand.
 * onSensorChanged sends each reading to both the text and the LightMeterBarView.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.lightmeter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.otaliastudios.cameraview.CameraView
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView
import databinding.FragmentLightMeterBinding
import permission.PermissionFragment
import richtext.RichTextBuilder
import kotlin.math.roundToInt

/**
 * Shows the light sensor reading as lux text and as a position on a bar, and asks for camera
 * permission when the view is created. The sensor is listened to while the screen is resumed.
 */
class LightMeterFragment : PermissionFragment<FragmentLightMeterBinding>(), SensorEventListener {
    /**
     * Stays null until setupViews assigns it; while it is null, registering and unregistering the
     * listener are skipped.
     */
    var sensorManager: SensorManager? = null

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentLightMeterBinding {
        val view = inflater.inflate(R.layout.fragment_light_meter, group, false)
        // id follows each lookup, so a missing view is named in the thrown exception by the first
        // one absent. The sunlight image is only checked for presence and is not kept in the
        // binding.
        var id = R.id.action_bar_light_meter
        val actionBar = ViewBindings.findChildViewById<ActionBarView>(view, R.id.action_bar_light_meter)
        if (actionBar != null) {
            id = R.id.cameraCamera
            val camera = ViewBindings.findChildViewById<CameraView>(view, R.id.cameraCamera)
            if (camera != null) {
                id = R.id.image_light_meter_sunlight
                if ((ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_light_meter_sunlight)) != null) {
                    id = R.id.image_light_meter_tips
                    val tips = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_light_meter_tips)
                    if (tips != null) {
                        id = R.id.light_meter_bar
                        val bar = ViewBindings.findChildViewById<LightMeterBarView>(view, R.id.light_meter_bar)
                        if (bar != null) {
                            id = R.id.text_light_meter_lux
                            val lux = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_light_meter_lux)
                            if (lux != null) {
                                // Reached only when every required view exists. The root view must
                                // be a LinearLayoutCompat or the cast throws.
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onScreenPause() {
        super.onScreenPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Light readings arrive while the screen is shown; the listener goes in onScreenPause.
        sensorManager?.let { it.registerListener(this, it.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL) }
    }

    override fun setupViews() {
        super.setupViews()
        // Must be set before onResume can register the listener, because registration only happens
        // when this is non-null.
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        with(binding) {
            actionBarLightMeter.imageLeft.setOnClickListener { navigateUp() }
            imageLightMeterTips.setOnClickListener {
                AlertDialog.Builder(requireContext()).setTitle(R.string.light_meter_tips_title)
                    .setMessage(R.string.light_meter_tips).setPositiveButton(android.R.string.ok, null).show()
            }
        }
        // Both actions are stored before the permission check below and before the launcher
        // callback uses them. If they were assigned later, those invoke calls would find null and
        // do nothing.
        cameraAction = {
            // The preview opens and closes with the screen's view.
            _binding?.cameraCamera?.setLifecycleOwner(viewLifecycleOwner)
        }
        // Runs when the system reports that a rationale is due. OK asks for the permission again,
        // and Cancel leaves the preview off.
        rationaleAction = {
            AlertDialog.Builder(requireContext()).setMessage(R.string.light_meter_camera_rationale)
                .setPositiveButton(android.R.string.ok) { _, _ -> permissionLauncher?.launch(Manifest.permission.CAMERA) }
                .setNegativeButton(android.R.string.cancel, null).show()
        }

        // If permission is granted, the preview starts now. Otherwise the rationale dialog or a
        // direct request follows. A null context is treated as not granted.
        val context = context
        if (context != null && ContextCompat.checkSelfPermission(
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
        applyInsets()
    }

    override fun registerPermissionLauncher() {
        // Only a granted result opens the preview. A denial leaves the screen running on the light
        // sensor alone.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) cameraAction?.invoke()
            }
    }

    /**
     * Ignores null events and events from other sensor types, and rounds the first value to whole
     * lux, so 1234.6 becomes 1235. The bar ratio is that lux divided by 25000, and the bar clamps
     * it. So 12500 lux sits halfway and 40000 lux pins the line at the end.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null || event.sensor?.type != Sensor.TYPE_LIGHT) return
        val value = event.values[0].roundToInt()
        binding.textLightMeterLux.apply {
            val builder = RichTextBuilder()
            builder.append(value.toString())
            builder.append(getString(R.string.space))
            builder.append(getString(R.string.lux))
            // The label needs link movement to receive taps only when the builder holds a
            // clickable span.
            if (builder.hasClickableSpan) {
                movementMethod = LinkMovementMethod.getInstance()
            }
            text = builder.text
        }
        // 25000 lux fills the whole bar
        binding.lightMeterBar.setRatioAndUpdate(value / 25000F)
    }

    /**
     * Accuracy changes are ignored; only the values delivered to onSensorChanged are used.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Asks for window insets to be dispatched again, starting at the action bar.
     */
    fun applyInsets() {
        ViewCompat.requestApplyInsets(binding.actionBarLightMeter)
    }
}
