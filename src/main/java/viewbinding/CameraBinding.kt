/*
 * inflate builds the camera screen's layout, then looks up each child view by ID and passes them
 * to the constructor in declaration order. The lookups stop at the first missing ID, which the
 * thrown NullPointerException names by its resource name. The root is cast to ConstraintLayout, so
 * the layout's top element must be one.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.camera.FocusCircleView

/**
 * Binding of fragment_identify_diagnose_camera: the preview, the mode carousel and the camera's
 * buttons. anchorView is the view whose root takes the haptic tick of a mode change.
 */
class CameraBinding(
    val rootView: ConstraintLayout,
    val previewView: PreviewView,
    val focusView: FocusCircleView,
    val closeBtn: TextView,
    val tipsBtn: TextView,
    val getMoreBtn: LinearLayout,
    val freeScanText: TextView,
    val hintText: TextView,
    val captureIcon: ImageView,
    val galleryBtn: TextView,
    val modeList: RecyclerView,
    val anchorView: View,
    val permissionArea: LinearLayout,
    val permissionBtn: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CameraBinding {
            // attachToRoot is false: the parent only supplies layout params, and the root comes
            // back unattached for the caller to add.
            val view = inflater.inflate(R.layout.fragment_identify_diagnose_camera, parent, false)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The lookups must follow the constructor's parameter order. For example, swapping the
            // close_btn and tips_btn lookups would still compile, because both are TextViews, but
            // each field would then hold the other button.
            return CameraBinding(
                view as ConstraintLayout, find(R.id.preview_view), find(R.id.focus_view), find(R.id.close_btn),
                find(R.id.tips_btn), find(R.id.get_more_btn), find(R.id.free_scan_text), find(R.id.hint_text),
                find(R.id.capture_icon), find(R.id.gallery_btn), find(R.id.mode_list), find(R.id.anchor_view),
                find(R.id.permission_area), find(R.id.permission_btn)
            )
        }
    }
}
