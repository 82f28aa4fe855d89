/*
 * Holds a category row's ConstraintLayout root, its image and label views, and an int classId. The
 * constructor stores exactly what it is given, and getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A category row (R.layout.plant_category_item): its image and label. */
public final class PlantCategoryItemBinding implements ViewBinding {
    public final int classId;
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView text;

    public PlantCategoryItemBinding(ConstraintLayout root, ImageView image, TextView text, int classId) {
        this.root = root;
        this.image = image;
        this.text = text;
        this.classId = classId;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
