package app.datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import java.time.LocalDate

/** A tap that opens a date picker dialog on [date], in the theme [themeResId] (0: the context's default). */
class DateSelectedListener(
    private val context: Context,
    private val listener: DatePickerDialog.OnDateSetListener,
    private val date: LocalDate,
    private val themeResId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) =
        DatePickerDialog(context, themeResId, listener, date.year, date.monthValue - 1, date.dayOfMonth).show()
}
