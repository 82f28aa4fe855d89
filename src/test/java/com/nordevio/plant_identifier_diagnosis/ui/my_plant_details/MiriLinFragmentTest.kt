/*
 * Opens the plant details fragment on its own for a freshly added plant and checks its reminder
 * rows against the reminder repository. In the first test there is no reminder yet, so the pruning
 * switch is hidden. A tap on the pruning row brings up the to-do form, which saves a two-week
 * pruning reminder. Back on the details screen, the row shows today's date and the frequency, and
 * its switch turns the reminder off. The second test stores an active custom task before showing
 * the screen, then checks that the task's row appears with its switch on.
 */
package com.nordevio.plant_identifier_diagnosis.ui.my_plant_details

import android.view.View
import androidx.core.os.bundleOf
import app.plant.reminder.LocalRepository
import app.plant.reminder.ReminderRepository
import app.plants.PLANT_ID
import app.plants.ScreenHost
import app.reminder.ReminderType
import app.reminder.RepeatUnit
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Plant details: a reminder added from its row through the to-do form, shown with its date and frequency, switched off. */
@RunWith(RobolectricTestRunner::class)
class MiriLinFragmentTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun pruningReminderAddedFromItsRowThenSwitchedOff() {
        RuntimeEnvironment.getApplication() // the app, with its Koin graph
        val fern = runBlocking { GlobalContext.get().get<LocalRepository>().addPlant(MyPlant().apply { plantName = "Fern" }) }
        // Blocks for the first value of the repository's flow for this plant, so each call sees
        // the reminders stored at that moment.
        val reminders = { runBlocking { GlobalContext.get().get<ReminderRepository>().reminders(fern._id).first() } }
        // The plant is passed under PLANT_ID as the hex string of its _id.
        val details = ScreenHost.show(MiriLinFragment().apply { arguments = bundleOf(PLANT_ID to fern._id.toHexString()) })
        ScreenHost.waitUntil { details.binding.plantNameText.text == "Fern" }
        assertEquals(View.GONE, details.binding.pruningSwitch.visibility)

        // The pruning row (kind 1) opens the form for a pruning reminder; it repeats every 2 weeks.
        details.binding.pruningLayout.performClick()
        ScreenHost.idle()
        val form = ScreenHost.current(details) as AddEditToDoFragment
        assertEquals("Pruning", form.binding.valueText.text.toString())
        form.binding.switchFirst.isChecked = true
        form.binding.inputField.setText("2")
        form.binding.primaryButton.performClick()
        // Waits for the save and also for the form to be popped, so that the details fragment is
        // current again before its rows are read.
        ScreenHost.waitUntil { reminders().isNotEmpty() && ScreenHost.current(details) === details }

        val pruning = reminders().single()
        assertEquals(ReminderType.PRUNING, pruning.reminderType)
        assertEquals(2, pruning.frequency)
        assertEquals(RepeatUnit.WEEK, pruning.frequencyUnit)
        ScreenHost.waitUntil { details.binding.pruningSwitch.visibility == View.VISIBLE }
        assertTrue(details.binding.pruningSwitch.isChecked)
        // The expected text is today's date as day/month, then a middle dot, then the frequency
        // and unit, for example "05/03 · 2 Week".
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM"))
        assertEquals("$today · 2 Week", details.binding.pruningInfo.text.toString())

        details.binding.pruningSwitch.performClick()
        ScreenHost.waitUntil { !reminders().single().isActive }
        assertFalse(details.binding.pruningSwitch.isChecked)
    }

    @Test
    fun aCustomTaskShowsItsRow() {
        RuntimeEnvironment.getApplication() // the app, with its Koin graph
        val koin = GlobalContext.get()
        val fern = runBlocking { koin.get<LocalRepository>().addPlant(MyPlant().apply { plantName = "Fern" }) }
        runBlocking {
            koin.get<ReminderRepository>().addReminder(fern._id, Reminder().apply {
                description = "Repot"
                isActive = true
                reminderTypeName = ReminderType.MY_TASK.name
            })
        }
        val details = ScreenHost.show(MiriLinFragment().apply { arguments = bundleOf(PLANT_ID to fern._id.toHexString()) })
        ScreenHost.waitUntil { details.binding.myTasksInfo.text.isNotEmpty() }
        assertEquals(View.VISIBLE, details.binding.myTasksLayout.visibility)
        assertTrue(details.binding.myTasksSwitch.isChecked)
    }
}
