package app.datepicker

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.time.LocalDate

/** Hands the day picked in a date picker dialog to [onDatePicked] (the dialog counts months from 0). */
class DateSetListener(private val onDatePicked: (LocalDate) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) =
        onDatePicked(LocalDate.of(year, month + 1, dayOfMonth))
}
