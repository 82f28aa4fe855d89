/*
 * Binds a LinearLayout root holding one required text view, id disease_cause_text. If that view is
 * absent, bind throws a NullPointerException naming the id.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.base.ReadMoreTextView;

public final class DiseaseCauseBinding implements ViewBinding {
    public final int classId;
    public final ReadMoreTextView plantDescText;
    /**
     * Named rootLayout, unlike the rootView of most bindings here; getRoot returns it.
     */
    public final LinearLayout rootLayout;

    public DiseaseCauseBinding(LinearLayout linearLayout, ReadMoreTextView readMoreTextView, int classId) {
        this.classId = classId;
        this.rootLayout = linearLayout;
        this.plantDescText = readMoreTextView;
    }

    /**
     * view must be the LinearLayout root itself. It is cast only after the text view is found, so
     * a missing child is reported before a wrong root type raises ClassCastException.
     */
    public static DiseaseCauseBinding bind(View view) {
        ReadMoreTextView readMoreTextView = ViewBindings.findChildViewById(view, R.id.disease_cause_text);
        if (readMoreTextView != null) {
            // classId is 0 here, but getRoot returns rootLayout for any value.
            return new DiseaseCauseBinding((LinearLayout) view, readMoreTextView, 0);
        }
        String resourceName = view.getResources().getResourceName(R.id.disease_cause_text);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0:
            default:
                return this.rootLayout;
        }
    }
}
