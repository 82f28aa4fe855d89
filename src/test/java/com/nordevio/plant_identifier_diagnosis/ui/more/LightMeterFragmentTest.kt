package com.nordevio.plant_identifier_diagnosis.ui.more

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.more.lightmeter.LightMeterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class LightMeterFragmentTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun readingsShowInLuxOnTheBar() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)!!
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT))
        val screens = MoreScreens()
        val meter = screens.open(R.id.light_meter) as LightMeterFragment
        assertTrue(shadowOf(sensors).hasListener(meter))

        val looper = shadowOf(Looper.getMainLooper())
        val line = meter.binding.lightMeterBar.findViewById<View>(R.id.view_light_meter_bar_line)
        for ((lux, ratio) in listOf(1250f to 0.05f, 30000f to 1f)) {
            val before = line.left
            val event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_LIGHT), floatArrayOf(lux)).build()
            shadowOf(sensors).sendSensorEventToListeners(event)
            // Tasks due now run one by one: the frame the reading asked for moves the line and asks
            // for no further layout, so the main looper goes idle (a bar that asked again on every
            // pass would keep a frame due for ever).
            repeat(10) { if (!looper.isIdle) looper.runOneTask() }
            assertTrue(looper.isIdle)
            assertEquals("${lux.toInt()} lux", meter.binding.textLightMeterLux.text.toString())
            assertEquals(ratio, meter.binding.lightMeterBar.ratio, 0.0001f)
            assertNotEquals(before, line.left)
        }
    }
}
