package care

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The care guide's plant-care rows (water, fertilize, pruning, propagation), filled in by the result screen. */
class ReportSender {
    lateinit var rootLayout: LinearLayout
    lateinit var waterArea: ConstraintLayout
    lateinit var waterText: TextView
    lateinit var fertilizeArea: ConstraintLayout
    lateinit var fertilizeText: TextView
    lateinit var pruningArea: ConstraintLayout
    lateinit var pruningText: TextView
    lateinit var propaArea: ConstraintLayout
    lateinit var propaText: TextView
}
