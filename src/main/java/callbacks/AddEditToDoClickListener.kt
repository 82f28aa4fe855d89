package callbacks

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.plants.PLANT_ID
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import kotlinx.coroutines.launch
import org.mongodb.kbson.BsonObjectId

/**
 * The to-do form's buttons: mode 0 adds the to-do to the plant named by the form's PLANT_ID argument, mode 1 saves
 * the edited to-do, any other mode deletes it. The form then closes, back to the screen that opened it.
 */
class AddEditToDoClickListener(
    private val fragment: AddEditToDoFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val form = fragment.formState
        val description = fragment.binding.titleText.text.toString()
        fragment.lifecycleScope.launch {
            when (mode) {
                0 -> form.addToDo(BsonObjectId(fragment.requireArguments().getString(PLANT_ID)!!), description)
                1 -> form.editToDo(description)
                else -> form.deleteToDo()
            }
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
