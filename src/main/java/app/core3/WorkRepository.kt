package app.core3

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The overview's taxonomy rows (kingdom to genus, and species), each a row view with its text. */
class WorkRepository(
    val rootLayout: LinearLayout,
    val classText: TextView,
    val classView: ConstraintLayout,
    val familyText: TextView,
    val familyView: ConstraintLayout,
    val genusText: TextView,
    val genusView: ConstraintLayout,
    val kingdomText: TextView,
    val kingdomView: ConstraintLayout,
    val orderText: TextView,
    val orderView: ConstraintLayout,
    val phylumText: TextView,
    val phylumView: ConstraintLayout,
    val speciesView: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
