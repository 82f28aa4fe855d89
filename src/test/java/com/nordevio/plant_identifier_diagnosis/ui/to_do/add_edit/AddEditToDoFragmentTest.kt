/*
 * Takes one custom task through the to-do form three times, showing a fresh form for the same
 * plant each time. The shared IdentifyController sets the mode. With its reminder null the form
 * adds a task and hides the delete button. With a stored reminder set, the form edits that
 * reminder and shows the button. Each step is checked against the reminder repository, whose first
 * flow value is read while blocking.
 */
package com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.core.os.bundleOf
import app.callbacks.RepeatState
import app.core2.IdentifyController
import app.plant.reminder.LocalRepository
import app.plant.reminder.ReminderRepository
import app.plants.PLANT_ID
import app.plants.ScreenHost
import app.reminder.ReminderType
import app.reminder.RepeatUnit
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The to-do form: a custom task added, edited and deleted (the form is shown on its own: it has no route). */
@RunWith(RobolectricTestRunner::class)
class AddEditToDoFragmentTest {
    @After
    fun stopDi() = stopKoin()

    private fun form(plantId: String): AddEditToDoFragment =
        ScreenHost.show(AddEditToDoFragment().apply { arguments = bundleOf(PLANT_ID to plantId) })

    @Test
    fun customTaskAddedEditedAndDeleted() {
        RuntimeEnvironment.getApplication() // the app, with its Koin graph
        val koin = GlobalContext.get()
        val fern = runBlocking { koin.get<LocalRepository>().addPlant(MyPlant().apply { plantName = "Fern" }) }
        val tasks = { runBlocking { koin.get<ReminderRepository>().reminders(fern._id).first() } }
        val shared = koin.get<IdentifyController>()

        // Add: a task that does not repeat, starting on a day picked in the date picker.
        shared.userProfile = ReminderType.MY_TASK
        shared.reminder = null
        val add = form(fern._id.toHexString())
        assertEquals(View.VISIBLE, add.binding.section1.visibility)
        assertEquals(View.GONE, add.binding.secondaryButton.visibility)
        // An amount past Int range, or an emptied one, keeps the last one when the repeat switch is tapped (on, then off again).
        add.binding.inputField.setText("3")
        // 3000000000 is past Int's maximum of 2147483647, and the empty text holds no number, so
        // the interval asserted below stays 3.
        add.binding.inputField.setText("3000000000")
        add.binding.inputField.setText("")
        add.binding.switchFirst.performClick()
        ScreenHost.idle()
        // formState.repeatState holds the switch, the unit and the interval together. Turning the
        // switch on keeps the last valid interval, 3, with WEEK as the unit.
        assertEquals(RepeatState(isOn = true, unit = RepeatUnit.WEEK, interval = 3), add.formState.repeatState.value)
        assertEquals(View.VISIBLE, add.binding.section3.visibility)
        // So does choosing a unit.
        add.binding.dropdown.onItemClickListener.onItemClick(null, null, RepeatUnit.DAY.ordinal, 0)
        assertEquals(RepeatState(isOn = true, unit = RepeatUnit.DAY, interval = 3), add.formState.repeatState.value)
        // Switching repeat off again leaves the saved task with no frequency unit, which is
        // checked below.
        add.binding.switchFirst.performClick()
        add.binding.titleText.text = "Repot"
        add.binding.hintText.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, so 0 is January and the form shows 15/01/2030.
        picker.updateDate(2030, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ScreenHost.idle()
        assertEquals("15/01/2030", add.binding.hintText.text.toString())
        add.binding.primaryButton.performClick()
        ScreenHost.waitUntil { tasks().isNotEmpty() }
        val task = tasks().single()
        assertEquals("Repot", task.description)
        assertTrue(task.isActive)
        assertEquals(ReminderType.MY_TASK, task.reminderType)
        assertNull(task.frequencyUnit)
        // The start timestamp is read back in the system zone, the zone in which the picked day is
        // expected to fall.
        assertEquals(LocalDate.of(2030, 1, 15), Instant.ofEpochMilli(task.startTimestamp).atZone(ZoneId.systemDefault()).toLocalDate())

        // Edit: new description, switched off.
        shared.reminder = task
        val edit = form(fern._id.toHexString())
        assertEquals("Edit To Do", edit.binding.primaryButton.text.toString())
        assertEquals("Repot", edit.binding.titleText.text.toString())
        edit.binding.titleText.text = "Repot in spring"
        edit.binding.switchSecond.isChecked = false
        edit.binding.primaryButton.performClick()
        ScreenHost.waitUntil { tasks().single().description == "Repot in spring" }
        assertFalse(tasks().single().isActive)

        // Delete.
        shared.reminder = tasks().single()
        val delete = form(fern._id.toHexString())
        assertEquals(View.VISIBLE, delete.binding.secondaryButton.visibility)
        delete.binding.secondaryButton.performClick()
        ScreenHost.waitUntil { tasks().isEmpty() }
    }
}
