package input

import android.view.KeyEvent
import android.widget.TextView

/** Hands a text field's keyboard action id to [callback]; its answer says whether it was handled. */
class EditorActionListener(private val callback: (Int) -> Boolean) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) = callback(actionId)
}
