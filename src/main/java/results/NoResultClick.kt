package results

import android.view.View
import androidx.navigation.fragment.findNavController
import app.helpers.AppUtils
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import mk.SnapTipsDialogFragment

/**
 * The no-result screen's buttons: 0 close, 1 and 5 try again, 2 and 3 retake the photo, 4 the snap
 * tips.
 */
class NoResultClick(private val fragment: NoResultFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.trackBackClick()
                fragment.registerBackToCameraListener()
            }
            // Try again: the scanning screen below scans the same picture once more.
            1, 5 -> {
                val navController = fragment.findNavController()
                navController.previousBackStackEntry?.savedStateHandle?.set("ERROR_RESULT_RETRY_KEY", true)
                navController.popBackStack()
            }
            2, 3 -> fragment.registerBackToCameraListener()
            else -> SnapTipsDialogFragment().show(fragment.childFragmentManager, "SnapTipsDialogFragment")
        }
    }
}
