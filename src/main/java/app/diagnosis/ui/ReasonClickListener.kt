package app.diagnosis.ui

import android.view.View
import android.widget.Toast
import com.nordevio.plant.identifier.diagnosis.R

/**
 * The not-satisfied sheet's taps: 0 closes it; 1 to 5 record that reason (logged as
 * result_click_reason), thank the user and close it.
 */
class ReasonClickListener(private val sheet: NotSatisfiedReasonSheet, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (index != 0) {
            app.helpers.AppUtils.logEvent(sheet, "result_click_reason", hashMapOf("reason" to index.toString()))
            Toast.makeText(sheet.requireContext(), sheet.getString(R.string.your_answer_recorded), Toast.LENGTH_SHORT).show()
        }
        sheet.dismiss()
    }
}
