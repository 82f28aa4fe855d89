/*
 * Binds a LinearLayout root with one required RecyclerView, id other_diseases_list, stored as
 * photoList. bind throws a NullPointerException naming that id if it is missing; getRoot returns
 * the root for any classId.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.plant.identifier.diagnosis.R;

public final class OtherDiseasesBinding implements ViewBinding {
    public final int classId;
    public final LinearLayout rootView;
    public final RecyclerView photoList;

    public OtherDiseasesBinding(LinearLayout linearLayout, RecyclerView recyclerView, int classId) {
        this.classId = classId;
        this.rootView = linearLayout;
        this.photoList = recyclerView;
    }

    /**
     * The RecyclerView is looked up first, and the root is cast to LinearLayout only once it is
     * found. So a root of another type throws ClassCastException only after a successful lookup,
     * and always with classId 0.
     */
    public static OtherDiseasesBinding bind(View view) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.other_diseases_list);
        if (recyclerView != null) {
            return new OtherDiseasesBinding((LinearLayout) view, recyclerView, 0);
        }
        String resourceName = view.getResources().getResourceName(R.id.other_diseases_list);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0:
            default:
                return this.rootView;
        }
    }
}
